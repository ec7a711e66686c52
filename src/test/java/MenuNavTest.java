/*
 * Tests the MenuNav applet by hosting it in a null-layout Frame, where one dynamic proxy acts as
 * both AppletStub and AppletContext. The proxy answers parameter lookups from the params map and
 * appends every status message and opened document to the status and documents lists. Each test
 * first fills params, either through menu() or through reload(), and then calls load(), which
 * creates the applet, sizes it and runs init(). The mouse() and paint() helpers drive the applet
 * with dispatched events and an off-screen image. The @After method tears the applet down, and
 * reload() calls it too, so the old applet is gone before new parameters take effect.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/**
 * Runs MenuNav as a host does: the parameters and the host's status line and browser come from an
 * AppletStub and AppletContext that record what the applet hands them. Needs a display.
 */
public class MenuNavTest
{
   static final String AUTHOR = "MenuNav - Copyright(c) 2001 Sam Writer";
   /**
    * These are the same RGB triples that menu() writes as color strings, so parsed colors can be
    * compared with equals.
    */
   static final Color BACK = new Color(0,64,128), HLBACK = new Color(0,128,192);
   static final Color TEXT = new Color(255,255,255), HLTEXT = new Color(255,255,0);

   Map<String,String> params = new HashMap<String,String>();
   /**
    * The proxy appends to these in call order, and tests read either the first or the last entry.
    */
   List<Object> status = new ArrayList<Object>(), documents = new ArrayList<Object>();
   MenuNav applet;
   Frame frame;

   void menu()
   {
      params.put("Author", AUTHOR);
      params.put("BackGroundColor", "0,64,128");
      params.put("HLBackGroundColor", "0,128,192");
      params.put("TextColor", "255,255,255");
      params.put("HLTextColor", "255,255,0");
      params.put("Button3d", "2");
      // Items are numbered from 1, while MI is indexed from 0, so MI[1] belongs to Menu2 and opens
      // 2.html.
      for (int i=1; i<=3; i++)
      {
         params.put("Menu" + i, "Item " + i);
         params.put("Url" + i, "http://www.example.com/" + i + ".html");
         params.put("Status" + i, "Status " + i);
      }
   }

   // The host's part: one proxy serves as both the stub and the context.
   void load()
   {
      Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class[] {AppletStub.class, AppletContext.class}, (proxy, method, args) ->
         {
            switch (method.getName())
            {
               // An absent key yields null, as a host does for a missing parameter, and
               // reload(name, null) makes a key absent this way.
               case "getParameter": return params.get(args[0]);
               // Returning the proxy itself sends showStatus and showDocument to the same handler.
               case "getAppletContext": return proxy;
               // This must be a Boolean: if a proxy handler returns null for a primitive boolean
               // result, the call throws NullPointerException.
               case "isActive": return true;
               case "showStatus": status.add(args[0]); return null;
               case "showDocument": documents.add(args[0]); return null;
               default: return null;
            }
         });
      applet = new MenuNav();
      applet.setStub((AppletStub) host);
      frame = new Frame();
      // With no layout manager, setSize alone fixes the applet at 160x100, the same size as the
      // image paint() draws into.
      frame.setLayout(null);
      frame.add(applet);
      frame.pack();
      applet.setSize(160, 100);
      // Only init() runs here, so no loop thread exists unless a test calls start().
      applet.init();
   }

   // stop() resets the shared layout only when there is a loop thread. An unstarted one lets it do
   // that here without a running repaint loop for Thread.stop() to kill inside an AWT lock.
   @After
   public void unload()
   {
      if (applet == null)
         return;
      applet.loopThread = new Thread();
      applet.stop();
      applet.destroy();
      frame.dispose();
   }

   // A fresh applet with the menu's parameters, one of them changed.
   void reload(String name, String value)
   {
      // On the first call applet is still null, so unload() returns at once.
      unload();
      menu();
      params.put(name, value);
      load();
   }

   void mouse(int id, int x, int y)
   {
      // The event has a zero timestamp, no modifiers, a click count of 1 and is not a popup
      // trigger.
      applet.dispatchEvent(new MouseEvent(applet, id, 0, 0, x, y, 1, false));
   }

   BufferedImage paint()
   {
      BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
      applet.update(image.getGraphics());
      return image;
   }

   @Test
   public void menuIsStackedFromTheTopInItsColors()
   {
      menu();
      load();
      assertEquals(3, applet.vMenuText.size());
      assertEquals(1, applet.MI[0].iStartYpos);
      // Items sit one pixel apart: with a height of 20, the items would start at 1, 22 and 43.
      assertEquals(1 + applet.MI[0].iHeight + 1, applet.MI[1].iStartYpos);
      assertEquals(applet.MI[1].iStartYpos + applet.MI[1].iHeight + 1, applet.MI[2].iStartYpos);
      // A point 5 pixels into the second item, with nothing hovered, must show the plain
      // background color.
      assertEquals(BACK, new Color(paint().getRGB(150, applet.MI[1].iStartYpos + 5)));
   }

   @Test
   public void missingOrWrongAuthorShowsTheNotice()
   {
      for (String author : new String[] {null, "Somebody else"})
      {
         reload("Author", author);
         // Without the exact author string no items are built, and the notice is found by any pure
         // red pixel.
         assertEquals(0, applet.vMenuText.size());
         assertNull(applet.MI[0]);
         BufferedImage image = paint();
         boolean red = false;
         for (int x=0; x<160; x++)
            for (int y=0; y<100; y++)
               red |= image.getRGB(x, y) == Color.red.getRGB();
         assertTrue(author, red);
      }
   }

   @Test
   public void hoverHighlightsTheItemAndShowsTheUnregisteredNotice()
   {
      for (String reg : new String[] {null, "not-a-key"})
      {
         // An absent Reg parameter and an unrecognized one both count as unregistered, and
         // clearing status leaves only the messages caused by the hover.
         reload("Reg", reg);
         status.clear();
         mouse(MouseEvent.MOUSE_MOVED, 20, applet.MI[1].iStartYpos + 2);
         assertEquals(HLTEXT, applet.MI[1].textColor);
         assertEquals(HLBACK, applet.MI[1].cBorderColor);
         assertEquals(TEXT, applet.MI[0].textColor);
         assertEquals(BACK, applet.MI[0].cBorderColor);
         // The last status message must be the unregistered notice, not the item's own status
         // text.
         assertEquals(applet.Unregs, status.get(status.size() - 1));
      }
      // The point lies outside the 160x100 applet, and leaving the applet must restore every
      // item's normal colors.
      mouse(MouseEvent.MOUSE_EXITED, 200, 200);
      for (int i=0; i<3; i++)
      {
         assertEquals(TEXT, applet.MI[i].textColor);
         assertEquals(BACK, applet.MI[i].cBorderColor);
      }
   }

   @Test
   public void clickLowersTheItemAndOpensItsUrl() throws Exception
   {
      menu();
      load();
      MenuItem item = applet.MI[1];
      int x = item.iStartXpos, y = item.iStartYpos;
      mouse(MouseEvent.MOUSE_PRESSED, 20, y + 2);
      assertFalse(item.GetRaised());
      // A press moves the item 2 pixels up and left and opens its URL at once, before any release.
      assertEquals(x - 2, item.iStartXpos);
      assertEquals(y - 2, item.iStartYpos);
      assertEquals(new URL("http://www.example.com/2.html"), documents.get(0));
      mouse(MouseEvent.MOUSE_RELEASED, 20, y + 2);
      assertTrue(item.GetRaised());
      assertEquals(x, item.iStartXpos);
      assertEquals(y, item.iStartYpos);
   }

   @Test
   public void stopEndsTheThreadAndResetsTheLayout() throws Exception
   {
      menu();
      load();
      applet.start();
      Thread loop = applet.loopThread;
      applet.start();
      // A second start() must reuse the running thread rather than replace it.
      assertSame(loop, applet.loopThread);
      assertTrue(loop.isAlive());
      // Stopped while it sleeps, so it holds no lock of the event queue.
      while (loop.getState() != Thread.State.TIMED_WAITING)
         Thread.yield();
      applet.stop();
      loop.join(5000);
      assertFalse(loop.isAlive());
      // stop() empties the menu text, so start() below has to rebuild it from the parameters.
      assertEquals(0, applet.vMenuText.size());
      // A host that comes back to the page calls start again, not init.
      applet.start();
      assertEquals(3, applet.vMenuText.size());
      assertEquals(1, applet.MI[0].iStartYpos);
      applet.destroy();
   }

   @Test
   public void getFontReadsNameSizeStyle()
   {
      MenuNav nav = new MenuNav();
      assertEquals(new Font("Dialog", Font.ITALIC, 14), nav.getFont("Dialog,14,italic"));
      assertEquals(new Font("Dialog", Font.PLAIN, 14), nav.getFont("Dialog,14,plain"));
      // Any style word other than italic or plain gives bold, as heavy shows here.
      assertEquals(new Font("Dialog", Font.BOLD, 14), nav.getFont("Dialog,14,heavy"));
      // A value without a style part, or a null value, falls back to TimesRoman, plain, size 12.
      assertEquals(new Font("TimesRoman", Font.PLAIN, 12), nav.getFont("Dialog,14"));
      assertEquals(new Font("TimesRoman", Font.PLAIN, 12), nav.getFont(null));
      // A size that is not a number becomes 10, while the name and style are kept.
      assertEquals(new Font("Dialog", Font.BOLD, 10), nav.getFont("Dialog,big,bold"));
   }

   @Test
   public void getColorGivesGrayForABadValue()
   {
      MenuNav nav = new MenuNav();
      Color gray = new Color(128,128,128);
      assertEquals(new Color(1,2,3), nav.getColor("1,2,3"));
      // Too few parts, a part that is not a number, or a component outside 0 to 255 all give gray.
      assertEquals(gray, nav.getColor("1,2"));
      assertEquals(gray, nav.getColor("1,green,3"));
      assertEquals(gray, nav.getColor("300,0,0"));
   }

   @Test
   public void parametersStopAtTheFirstGapAndFallBack() throws Exception
   {
      for (String button3d : new String[] {null, "thick"})
      {
         unload();
         params.clear();
         params.put("Author", AUTHOR);
         params.put("Button3d", button3d);
         params.put("Menu1", "One");
         params.put("Menu2", "Two");
         // Because Menu3 is missing, reading stops at Menu2 and Menu4 is never used.
         params.put("Menu4", "Four");
         params.put("Url1", "http://www.example.com/1.html");
         params.put("Status1", "First");
         load();
         // An absent or non-numeric Button3d value falls back to 2.
         assertEquals(2, applet.iBSize);
         assertEquals(2, applet.vMenuText.size());
         assertEquals(new URL("http://www.example.com/1.html"), applet.MI[0].getUrl());
         // An item with no Url has a null URL, and one with no Status has empty status text.
         assertNull(applet.MI[1].getUrl());
         assertEquals("First", applet.MI[0].szStatus);
         assertEquals("", applet.MI[1].szStatus);
      }
   }
}

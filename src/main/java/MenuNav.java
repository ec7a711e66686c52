/*
 * Applet that reads menu labels, links and status lines from its parameters and draws them as a
 * column of 3D buttons. The buttons highlight on hover and open their link when pressed. init
 * parses the font, the colors and the numbered parameters, and builds one MenuItem per label. A
 * background thread requests a repaint about every 10 ms, and update redraws the whole menu into
 * an offscreen image before copying it to the screen. The mouse handlers only change the colors,
 * raised state and positions stored in the items, and stop clears the lists and the shared layout
 * statics so that start can rebuild the menu.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

public class MenuNav extends Applet implements Runnable 
{  
   // Check for registered version of software
   String             Author = "MenuNav - Copyright(c) 2001 Sam Writer";   
   /**
    * Shown in the status bar instead of an item's own status text while bTrialVersion is true.
    */
   String             Unregs = "Unregistered Applet - MenuNav - Copyright(c) 2001 Sam Writer (http://menunav.example/Applets.htm)";
   /**
    * The Reg parameter must match this value, ignoring case, to clear bTrialVersion.
    */
   String             Registered = "YOUR_REGISTRATION_KEY";      
   
   Color              hColor;
   Color              cHiTextColor;
   Color              cBhiColor;
   Color              cTextColor;
   Color              cBColor;   
   boolean            bAuthor=false;
   /**
    * NOACTION is never assigned, so it keeps the int default 0, the same value MenuItem gives
    * iState. mouseDown only acts when every item is in this state.
    */
   int                NOACTION;
   final int          EXPAND = 1;
   final int          COLLAPSE = 2;
   final int          EXPANDED = 3;   
   Font               fFont;
   int                iCnt,iBSize;
   /**
    * Caps how many Menu parameters are read; MI is sized from it, so it also bounds the item
    * indexes.
    */
   int                iMenuItems = 100;        // Maximum number of menu items   
   MenuItem           MI[]= new MenuItem[iMenuItems];
   Vector             vMenu = new Vector();
   Vector             vMenuText = new Vector();
   Vector             vURL = new Vector();
   Vector             vStatus = new Vector();
   Thread             loopThread;
   Image              offImage;
   Graphics           offScreen;
   Font               font;
   FontMetrics        fm;
   int                xpos,ypos;
   String             currentString;
   int                 parmMessages;   
   Font               parmFont;
   String             parmFontName;
   int                parmFontType;
   int                parmFontSize;
   boolean            bUrlActive=false;
   String             url$;
   boolean            bRunApplet=false,bCheckURL=false,bTrialVersion=true;   
   Graphics           g;
   Dimension          d;
   
    
      
   /**
    * Each MenuItem is built with d, so every button is as wide as the applet at the time init
    * runs.
    */
   public void init() 
   {  
     
      g=getGraphics();
      d=size();
      
      // Offscreen initialization
      offImage=createImage(this.size().width,this.size().height);
      offScreen=offImage.getGraphics();
      
      // Get Font
      fFont=getFont(getParameter("Font"));   
      fm = getFontMetrics(fFont);
       
      // Registration check
      String szTemp = getParameter("Author");

      // Embedded Applet Check
      if (szTemp == null) return;      
      // Without an Author parameter, or with one that doesn't match the Author field ignoring
      // case, init returns before reading colors or items. bAuthor then stays false and update
      // draws only the fill-in message.
      if (szTemp.equalsIgnoreCase(Author))
      {
         bAuthor = true;       
               
         // Check for Full Registration
         szTemp = getParameter("Reg");
         if (szTemp != null)
         {
            if (szTemp.equalsIgnoreCase(Registered))     
               bTrialVersion=false;              
         }
         
            
         // Get background color from HTML
         szTemp=getParameter("BackGroundColor");
         // Each color defaults to 208,208,0 when its parameter is missing. A value that is present
         // but can't be parsed goes through getColor and becomes gray.
         if (szTemp == null)
            cBColor =new Color(208,208,0);
         else
            cBColor = getColor(szTemp);
               
         // Get Highlighted Background color from HTML
         szTemp=getParameter("HLBackGroundColor");         
         if (szTemp == null)
               cBhiColor =new Color(208,208,0);
         else
            cBhiColor = getColor(szTemp);   
         
          
         // Get Text Color From HTML
         szTemp=getParameter("TextColor");
         if (szTemp == null)
               cTextColor =new Color(208,208,0);
         else
            cTextColor = getColor(szTemp);  
         
         
         // Get Browse Text Color From HTML         
         szTemp=getParameter("HLTextColor");
         if (szTemp == null)
           cHiTextColor =new Color(208,208,0);
         else   
            cHiTextColor = getColor(szTemp);        
                 

         // Get button size from HTML         
         szTemp=getParameter("Button3d");
         // parseInt throws on a missing or non-numeric Button3d, and either case gives a border of
         // 2 pixels.
         try 
         {iBSize=Integer.parseInt(szTemp);}
         catch (Exception e){iBSize=2;}      
         
         
         // Retrieve Menu Text
         iCnt=0;
         // Parameters are numbered from 1 by pre-increment, and reading stops at the first missing
         // number, so Menu1, Menu2, Menu4 yields two items. The count check allows at most 100
         // labels, which fits MI.
         while (iCnt < iMenuItems && (szTemp = getParameter("Menu" + ++iCnt)) != null)
               vMenuText.addElement(szTemp);
          
          
         // Retrieve URL
         iCnt=0;
         // The Url and Status lists have no cap and are matched to menu labels by position only.
         while ((szTemp = getParameter("Url" + ++iCnt)) != null)
            vURL.addElement(szTemp);
            
        
         iCnt=0;
         // Retrieve Menu Status Text
         while ((szTemp = getParameter("Status" + ++iCnt)) != null)            
            vStatus.addElement(szTemp);   
         
            
         // Create all MenuItem buttons
         for (int i=0; i<vMenuText.size(); i++)    
         {   
            String menuText = (String) vMenuText.elementAt(i);
         
            // Must check if URL exists (Incase of mismatch in parmeters between Menu and Url)
            String url;
            try
            {
               // elementAt throws when the Url list is shorter than the label list, so an
               // unmatched label gets an empty url.
               url = (String) vURL.elementAt(i);
            }
            catch (Exception e){url="";}
            
            // Must check if Status exists (Incase of mismatch in parmeters betwen Menu and Status)
            String status;
            try
            {
               status = (String) vStatus.elementAt(i);
            }
            catch (Exception e){status="";}            
                                    
            // The items are constructed in list order, and that order is what stacks them down the
            // column through MenuItemRect's statics.
            MI[i]=new MenuItem(d,menuText, fFont,fm,cTextColor,url,status,cHiTextColor,iBSize,cBColor,cBhiColor);             
         }
          
      }   
   }
  
   /**
    * Parses "name,size,style", for example "Arial,14,italic" gives Arial italic 14. A missing
    * parameter or fewer than three tokens gives 12-point plain TimesRoman. A non-numeric size
    * gives 10, and any style other than plain or italic, case ignored, gives bold. Every path also
    * stores the result in the parm fields.
    */
   Font getFont(String param)
   {     
      String fontType = null, fontSize = null;
       
      if (param != null)
      {  try
         {
            StringTokenizer st = new StringTokenizer(param, ",");
            parmFontName=st.nextToken();
            fontSize=st.nextToken();
            fontType=st.nextToken();            
         }         
         catch (Exception e) {parmFontSize=12; parmFontType=Font.PLAIN;parmFontName="TimesRoman";parmFont=new Font(parmFontName,parmFontType,parmFontSize); return parmFont;}         
         if ((fontType != null) && (fontSize != null) && (parmFontName != null))  
         {         
            if (fontType.equalsIgnoreCase("plain"))         
               parmFontType=Font.PLAIN;            
            else if (fontType.equalsIgnoreCase("italic")) 
               parmFontType=Font.ITALIC;            
            else              
               parmFontType=Font.BOLD;     
            try{parmFontSize=Integer.parseInt(fontSize);}
            catch (Exception e){parmFontSize=10;}      
            try{parmFont = new Font(parmFontName,parmFontType,parmFontSize);}
            catch (Exception e) {parmFontSize=12; parmFontType=Font.PLAIN;parmFontName="TimesRoman";parmFont=new Font(parmFontName,parmFontType,parmFontSize); return parmFont;}
            return parmFont;
        }
        else {parmFontSize=12; parmFontType=Font.PLAIN;parmFontName="TimesRoman";parmFont=new Font(parmFontName,parmFontType,parmFontSize); return parmFont;}
      }    
      else {parmFontSize=12; parmFontType=Font.PLAIN;parmFontName="TimesRoman";parmFont=new Font(parmFontName,parmFontType,parmFontSize); return parmFont;}
   }
 
   /**
    * Expects "r,g,b". A missing or non-numeric component gives gray 128,128,128. Parsed values
    * outside 0-255 give gray too.
    */
   Color getColor(String param)
   {
      int r,g,b;
      StringTokenizer st = new StringTokenizer(param, ",");
      try
      {
         r=Integer.parseInt(st.nextToken());
         g=Integer.parseInt(st.nextToken());
         b=Integer.parseInt(st.nextToken());
         return new Color(r,g,b);
      }
      catch (Exception e){return new Color(128,128,128);}
   }

      public void start() 
   {
      // stop empties the menu, so coming back to the page reads and builds it again.
      if (vMenuText.size() == 0)
         init();

      for (int i=0; i<vMenuText.size(); i++)      
         MenuItemRect.siYpos=MenuItemRect.iOrigYpos;
         
             
      // Only one drawing thread is started; calling start while it is alive reuses it.
      if (loopThread == null) 
      {
        loopThread = new Thread(this);
        loopThread.start();
      }
   }
   
   public void stop()
   {     
    // Acts only while the thread exists, so a second stop does nothing. Resetting the MenuItemRect
    // statics lets the next init lay items out from the top again with a fresh widest width.
    if (loopThread != null) 
      { 
        loopThread.stop();    
        loopThread = null;

        vMenu.removeAllElements();
        vMenuText.removeAllElements();
        vURL.removeAllElements();
        vStatus.removeAllElements();
       
        MenuItemRect.siYpos=0;
        MenuItemRect.iOrigYpos=0;
        MenuItemRect.siStandardXposLength=0;
        MenuItemRect.bFirstTime = true;        
      } 

   }
   
   public void run() 
   {
    // Lower this thread's priority so it can't interfere with other processing going on.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    // Remember the starting time.
    long startTime = System.currentTimeMillis();
    // This is the main loop.
   
   while (Thread.currentThread() == loopThread)
    {    
    // Redraw for this frame.
    BeginApp();
      try 
      {
        // startTime advances a fixed 10 ms per frame rather than being read from the clock, so a
        // slow frame shortens the next sleep, down to zero. This keeps repaints close to 100 a
        // second.
        startTime += 10;
        // Delay to sync frame rate.
        Thread.sleep(Math.max(0, startTime - System.currentTimeMillis()));
      } 
      catch (InterruptedException e) {break;}
      
    }   
  }
   
   /**
    * repaint only requests a redraw; AWT later calls update, which is overridden here to draw the
    * full frame.
    */
   public void BeginApp()
   {
      repaint();
   }
  
 
   /**
    * Every move recomputes all items: the one under the pointer takes its hover text and border
    * colors, and the rest go back to their originals. The status bar shows the item's own text
    * only when registered, otherwise the Unregs notice. The new colors appear on the next frame of
    * the run loop.
    */
   public boolean mouseMove(Event event, int x, int y)
   {
      for (int i=0; i<vMenuText.size(); i++)
      {
         if (MI[i].mouseBrowse(x,y,MI[i].iStartXpos,MI[i].iStartYpos))
         {
            MI[i].textColor = MI[i].urlColor;
            MI[i].cBorderColor=MI[i].cBorderBrowseColor;
            if (!bTrialVersion)
               setStatusText(MI[i].szStatus);
            else
               showStatus(Unregs); 
         }
         else
         {
            MI[i].textColor = MI[i].origColor; 
            MI[i].cBorderColor=MI[i].cOrigBorderColor;
         }
      }
      return true;
   }
   
   public boolean  mouseExit(Event event, int x, int y)
   {

      // Restores every item so that none stays highlighted after the pointer leaves the applet.
      for (int i=0; i<vMenuText.size(); i++)
      {
         MI[i].textColor = MI[i].origColor;
         MI[i].cBorderColor=MI[i].cOrigBorderColor;
      }
      
      return true;
   }
    
   public boolean    mouseEnter(Event event, int x, int y)
   { 

      return true;
   }
  
  
  /**
   * Any item left sunken by mouseDown is raised and moved back by the 2 pixels it was shifted,
   * returning it to its layout position.
   */
  public boolean mouseUp(Event event, int x, int y) 
  {     
      //   Reset button to starting position and state on mouseUp    
      for (int i=0; i<vMenuText.size(); i++)
         if (!MI[i].GetRaised())
         {
            MI[i].SetRaised(true);
            MI[i].iStartXpos+=2;
            MI[i].iStartYpos+=2;
            MI[i].iState=NOACTION;
         }   
    return true;
  }

  public boolean mouseDown(Event event, int x, int y) 
  { 
      // bUrlActive is set after the first link is shown and nothing here clears it, so later
      // presses are ignored.
      if (bUrlActive)
            return true;
      
      // Check if any button busy(expand/collapse)
      for (int k=0; k<vMenuText.size(); k++)   
      {   
         if (MI[k].iState!=NOACTION)
            return true;
      }   
      
      // Push the clicked button down and open its URL          
      for  (int k=0; k<vMenuText.size(); k++) 
      {      
         // A hit item is drawn sunken and shifted 2 pixels up and left; mouseUp undoes both.
         if( MI[k].mouseBrowse(x,y,MI[k].iStartXpos, MI[k].iStartYpos)) 
         {
            MI[k].SetRaised(false);
            MI[k].iStartXpos-=2;
            MI[k].iStartYpos-=2;   
         
            for (int i=0; i<vMenuText.size(); i++)      
               MI[i].iState=NOACTION;
                
            try
            {  
               // getUrl returns null for an item whose url didn't parse. Any exception from
               // showDocument is ignored, and bUrlActive is still set.
               getAppletContext().showDocument(MI[k].getUrl()); 
            }
            catch (Exception e) {}
            bUrlActive=true;                    
         }   
      }
         return true;
  }
  
  public void setStatusText(String text) 
  {
         showStatus(text);
  }

   /**
    * Releases the offscreen Graphics obtained in init.
    */
   public void destroy()
   {
      offScreen.dispose();
   }
   
   public void paint(Graphics g) 
   {
      update(g); 
   }
   
   /**
    * Paints the whole applet into offImage and copies it with one drawImage, so the screen never
    * shows a cleared background between frames. paint routes here too.
    */
   public void update(Graphics g) 
   {
      
      offScreen.setFont(fFont);
      offScreen.setColor(cBColor);  
      offScreen.fillRect(0,0,this.size().width,this.size().height);
        
      if (bAuthor)
      {
         fm = offScreen.getFontMetrics(fFont);
        
         int xpos, ypos,width,height;
                 
         for (int ii=0; ii<vMenuText.size(); ii++)
         {          
            xpos=MI[ii].iStartXpos;
            ypos=MI[ii].iStartYpos; 
            width=MI[ii].siStandardXposLength;
            height=MI[ii].iHeight;
                       
            // Draw border around button            
            offScreen.setColor(MI[ii].cBorderColor);   
            // Each border pass moves the corner in by 1 and shrinks the width and height by 2, and
            // the interior is then filled in the same border color. With iBorderSize 2 and a width
            // of 120, the rectangles are 120 and 118 wide, and the fill starts 2 pixels in with
            // width 117.
            for (int i=0; i<MI[ii].iBorderSize; i++)
            {
               offScreen.draw3DRect(xpos++,ypos++,width,height, MI[ii].bRaised);       // Each pass draws a nested 3D rectangle one pixel further in
               width-=2;
               height-=2;   
            }
                  
            // Fill the button interior
            offScreen.fillRect(xpos,ypos,width+1,height+1);
    
            // Draw the string inset from the left edge, vertically centered based on font metrics and border size
            int strX = MI[ii].iStartXpos+iBSize+8;
            // The baseline is the start y plus half the line height plus half the point size,
            // minus descent and leading, plus the border size. For example, with start 1, height
            // 16, size 12, descent 3, leading 1 and border 2, that gives 1+8+6-3-1+2=13. The text
            // x uses the applet-wide iBSize rather than the item's border size.
            int strY = MI[ii].iStartYpos + fm.getHeight()/2+ fFont.getSize()/2 - fm.getDescent() - fm.getLeading() + MI[ii].iBorderSize ;            
           
            offScreen.setColor(MI[ii].textColor);  
            offScreen.drawString(MI[ii].menuItem,strX,strY); 
         }
      }
      else
      {
         int iLine;
      	
      	// Without a matching Author only a red two-line message is drawn, starting at half the
      	// applet's height.
      	offScreen.setColor(Color.red);
      	iLine = size().height/2;
      	offScreen.drawString("Fill in author value with",0,iLine);
      	iLine = iLine + fm.getHeight();
      	offScreen.drawString(Author,0,iLine);
      }
        
      g.drawImage(offImage,0,0,this);
   }
}

/*
 * Holds the display and link state of one menu button: its normal and hover text colors, its
 * normal and hover border colors, its status text and its parsed link. It inherits its position
 * and height from the rectangle base class. Its hit test uses the shared widest-item width, so
 * every button is tested across the same horizontal span. The applet swaps textColor and
 * cBorderColor between the stored pairs as the mouse moves, and reads urlLink when a button is
 * pressed.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.net.MalformedURLException;
import java.net.URL;

class MenuItem extends MenuItemRect 
{   
   Color              textColor, urlColor;
   Color              origColor;
   Color              cOrigBorderColor, cBorderColor, cBorderBrowseColor;  
   String             menuItem, szStatus;
   int                iBorderSize;
   int                iSubItems,iState;
   FontMetrics        fm;   
   boolean            bExpanded, bSetColor,bUrlLink, brolledOver;
   URL		      urlLink;
    

   // Menu item constructor.
   MenuItem(Dimension d, String text, Font font, FontMetrics fm, Color color, String url,
            String status, Color bhicolor, int size, Color borderColor, Color borderhicolor)  
   {  
      super(d, fm, text, size);     
      textColor=color;
      origColor=color;
      menuItem=text;
      urlColor=bhicolor;
      bSetColor=false;    
      iBorderSize=size;
      cOrigBorderColor=borderColor;
      cBorderColor=borderColor;
      cBorderBrowseColor=borderhicolor;      
      this.fm=fm;      
      iSubItems=1;      
      bExpanded=false;      
      iState=0;      
      szStatus=status;      
      // A malformed url leaves urlLink null and bUrlLink false rather than failing construction,
      // so the button is still built and drawn.
      try
      {
         urlLink=new URL(url);         
         bUrlLink=true;
      }
      catch (MalformedURLException e){bUrlLink=false;}
      
   }   
    
 
   /**
    * The hit test uses the position passed in together with the shared static width, and both
    * edges are inclusive. With xpos 0 and a width of 120, x=120 still counts as inside.
    */
   public boolean mouseBrowse(int x,int y, int xpos, int ypos)
   {
      int right=xpos+siStandardXposLength;
      int bottom=ypos+iHeight;      
      if (x>=xpos && y>=ypos && x<=right && y<=bottom)
         return true;
      else
         return false;
   }

    
   public  URL getUrl()
   {
      return urlLink;
   }
}

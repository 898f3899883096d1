/*
 * Draws a three-option submenu (Per numero, Per nome, Indietro) below a header image and moves a
 * marker image between the options with UP and DOWN. The pixel offset cursorey and the index cx
 * move in lockstep, with cursorey equal to (cx+1)*xx. FIRE passes the shared s object to m.nums,
 * m.pg or m.tcanvas for cx 0, 1 or 2.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TtCanvas extends Canvas
{
  CercaTel m;
  // cursore del painter
  private int cursorex=0;
  private int cursorey=0;
  // limiti del painter
  private int LUN=getWidth();
  private int ALT=getHeight();
  private int xy=ALT/10;
  private int cx;
  // array immagini da tasto
  private Image[] vim;
  private int xx;
  private int xin;
  private int xoff;
  private String screen="";
  DB s;
  public TtCanvas(CercaTel midlet, DB ss)
  {
    m=midlet;
    s=ss;
    cx=0;
    // The row pitch is a quarter of the height, for the header plus three options. xin adds 22
    // pixels for the last row and xoff centres the block. For ALT=160: xx=40, xin=142, xoff=9.
    xx=ALT/4;
    cursorey=xx  ;
    xin=(xx*3)+22;
    xoff=(ALT-xin)/2;
   // Tall screens use the "b" header image; the other two images are loaded by the same name at
   // every size.
   if (ALT>110)
   {
     screen="b";
   }
    try
    {
      vim=new Image[3];
      vim[0]=Image.createImage("/find"+screen+".png");
      vim[1]=Image.createImage("/apply.png");
      vim[2]=Image.createImage("/button_ok.png");
    }
    catch(IOException e)
    {
      System.out.println(e.toString());
    }
  }
    public void paint(Graphics g)
    {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(63, 157, 253);
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
      g.drawImage(vim[0],LUN/2,xoff,Graphics.TOP |Graphics.HCENTER);
      // vim[1] marks every option row. vim[2] is drawn afterwards at the same anchor on the
      // selected row, so it acts as the cursor.
      g.drawImage(vim[1],LUN-22,xoff+xx,Graphics.RIGHT|Graphics.TOP );
      g.drawString("Per numero",0,xoff+xx,Graphics.TOP|Graphics.LEFT);
      g.drawImage(vim[1],LUN-22,xoff+(xx*2),Graphics.RIGHT|Graphics.TOP );
      g.drawString("Per nome",0,xoff+(xx*2),Graphics.TOP|Graphics.LEFT);
      g.drawImage(vim[1],LUN-22,xoff+(xx*3),Graphics.RIGHT|Graphics.TOP );
      g.drawString("Indietro",0,xoff+(xx*3),Graphics.TOP|Graphics.LEFT);
      g.drawImage(vim[2],LUN-22,xoff+cursorey,Graphics.RIGHT|Graphics.TOP );
    }

    protected void keyPressed(int keyCode)
    {
      switch (getGameAction(keyCode))
      {
        case Canvas.UP:
          // The cursor is clamped between the first option row (xx) and the third (3*xx), while cx
          // stays between 0 and 2.
          cursorey-=xx;
          if (cursorey<xx)
          {
            cursorey=xx;
          }
          cx--;
          if(cx<0){
            cx=0;
          }
          repaint();
          break;
        case Canvas.DOWN:
          cursorey+=xx;
          if (cursorey>(xx*3))
          {
            cursorey=(xx*3);
          }
          cx++;
          if(cx>2){
            cx=2;
          }
          repaint();
          break;
        // cx holds one value, so at most one of these separate ifs runs.
        case Canvas.FIRE:
          // selezionato
          if (cx==0)
          {
            m.nums(s);
          }
          if(cx==1)
          {
            m.pg(s);
          }
          if (cx==2)
          {
            m.tcanvas(s);
          }
          break;
      }
    }
}

/*
 * Draws a main menu of a logo row and four labelled options (Ricerca, Rubrica, Opzioni, Esci),
 * each with an icon on the right, and moves a square cursor over the options with the UP and DOWN
 * game actions. The cursor offset cursorey and the option index cx always move together, so
 * cursorey stays equal to (cx+1)*xx. FIRE then calls a method on m chosen by cx and passes it the
 * shared s object. Both constructors compute the same layout and load the same images; they differ
 * only in whether s is built and loaded here or passed in.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TCanvas extends Canvas
{
  CercaTel m;
  // cursore del painter
  private int cursorex=0;
  private int cursorey=0;
  // limiti del painter
  private int LUN=getWidth();
  private int ALT=getHeight();
  private int xy=ALT/10;
  /**
   * Index of the highlighted option, 0 to 3, in the order the rows are drawn.
   */
  private int cx;
  // array immagini da tasto
  private Image[] vim;
  /**
   * Row pitch in pixels, a fifth of the height, so the logo and the four options share the screen.
   */
  private int xx;
  private int xin;
  private int xoff;
  private int font=Font.SIZE_MEDIUM;
  /**
   * Side of the cursor square and the right margin of the icons; set from the screen height below.
   */
  private int lfont=0;
  /**
   * Suffix added to the icon file names; stays empty on tall screens.
   */
  private String screen="";
  DB s;
  public TCanvas(CercaTel midlet)
  {
    m=midlet;
    // This constructor builds its own DB and calls load() on it before anything else uses s.
    s=new DB();
    s.load();
    cx=0;
    // Rows sit at xoff + k*xx for k from 0 to 4. xin is the block height, four pitches plus 22
    // pixels for the last row, and xoff centres that block. For ALT=200: xx=40, xin=182, xoff=9.
    xx=ALT/5;
     cursorey=xx  ;
     xin=(xx*4)+22;
     xoff=(ALT-xin)/2;
    // Screens taller than 110 pixels use the medium font and a 22-pixel cursor. Smaller
    // screens use the small font, a 16-pixel cursor and the "p" image files.
    if (ALT>110)
    {
      font=Font.SIZE_MEDIUM;
      lfont=22;
    }else{
      font=Font.SIZE_SMALL;
      screen="p";
      lfont=16;
    }

    // A failed image load only prints a message, and the slots after it are not assigned.
    try
    {
      vim=new Image[5];
      vim[0]=Image.createImage("/logo3.png");
      vim[1]=Image.createImage("/find"+screen+".png");
      vim[2]=Image.createImage("/contents"+screen+".png");
      vim[3]=Image.createImage("/package_system"+screen+".png");
      vim[4]=Image.createImage("/exit"+screen+".png");
    }
    catch(IOException e)
    {
      System.out.println(e.toString()+" non trovo l'immagine");
    }
  }

  public TCanvas(CercaTel midlet, DB ss)
  {
    m=midlet;
    s=ss;
    cx=0;
    xx=ALT/5;
     cursorey=xx  ;
     xin=(xx*4)+22;
     xoff=(ALT-xin)/2;
    if (ALT>110)
    {
      font=Font.SIZE_MEDIUM;
      lfont=22;
    }else{
      font=Font.SIZE_SMALL;
      screen="p";
      lfont=16;
    }
   System.out.println(s);
    try
    {
      vim=new Image[5];
      vim[0]=Image.createImage("/logo3.png");
      vim[1]=Image.createImage("/find"+screen+".png");
      vim[2]=Image.createImage("/contents"+screen+".png");
      vim[3]=Image.createImage("/package_system"+screen+".png");
      vim[4]=Image.createImage("/exit"+screen+".png");
    }
    catch(IOException e)
    {
      System.out.println(e.toString()+" non trovo l'immagine");
    }
  }
    public void paint(Graphics g)
    {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(63, 157, 253);
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, font));
      // The logo is centred at the top of the block. Each option row puts its label at x=3 and its
      // icon right-aligned lfont pixels from the right edge.
      g.drawImage(vim[0],LUN/2,xoff,Graphics.TOP |Graphics.HCENTER);
      g.drawImage(vim[1],LUN-lfont,xoff+xx,Graphics.RIGHT|Graphics.TOP );
      g.drawString("Ricerca",3,xoff+xx,Graphics.TOP|Graphics.LEFT);
      g.drawImage(vim[2],LUN-lfont,xoff+(xx*2),Graphics.RIGHT|Graphics.TOP );
      g.drawString("Rubrica",3,xoff+(xx*2),Graphics.TOP|Graphics.LEFT);
      g.drawImage(vim[3],LUN-lfont,xoff+(xx*3),Graphics.RIGHT|Graphics.TOP );
      g.drawString("Opzioni",3,xoff+(xx*3),Graphics.TOP|Graphics.LEFT);
      g.drawImage(vim[4],LUN-lfont,xoff+(xx*4),Graphics.RIGHT|Graphics.TOP );
      g.drawString("Esci",3,xoff+(xx*4),Graphics.TOP|Graphics.LEFT);
      // The cursor square sits left of the icons, at LUN-2*lfont, on the row given by cursorey.
      g.drawRect(LUN-(lfont*2),xoff+cursorey,lfont,lfont);
    }
    
    protected void keyPressed(int keyCode)
    {
      switch (getGameAction(keyCode))
      {
        case Canvas.UP:
          // Moves up one row, clamped at the first option row (xx) so the cursor never reaches the
          // logo row.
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
          // Moves down one row, clamped at the fourth option row (4*xx).
          cursorey+=xx;
          if (cursorey>(xx*4))
          {
            cursorey=(xx*4);
          }
          cx++;
          if(cx>3){
            cx=3;
          }
          repaint();
          break;
        case Canvas.FIRE:
          if (cx==0)
          {
            m.ttcanvas(s);
          }else{
            if(cx==1)
            {
              // Rubrica opens only when s.size() is above 1; otherwise an alert is shown and the
              // menu stays.
              if(s.size()>1){
              m.adr(s);
              }else{
                m. alert("rubrica vuota","rubrica vuota",1);
              }
            }else {
              if(cx==2)
              {
                m.setup(s);
              }else{
                if(cx==3)
                {
                  // s.save() runs before m.exit(), and only on this path.
                  s.save();
                 m.exit();
                } else {
                  m.ttcanvas(s);
                }
              }
            }
          }
          break;
      }
    }
}

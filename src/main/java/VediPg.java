/*
 * Shows one stored entry in an editable text box with back and delete commands, and both commands
 * return to m.adr with the same s.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class VediPg extends TextBox implements CommandListener
{

  CercaTel m;
  DB s;
  String[] strings;
  int pos;
  Command backCommand;
  Command deleteCommand;
  String current = "";

  public VediPg(CercaTel midlet, DB ss, int x)
  {
    super("Contatto", "", 100, TextField.ANY);
    m = midlet;
    s = ss;
    backCommand = new Command("Indietro", Command.BACK, 1);
    deleteCommand = new Command("Cancella", Command.SCREEN, 1);
    addCommand(backCommand);
    addCommand(deleteCommand);
    setCommandListener(this);
    // Entry x is read from strings[x+1], so x+1 must be a valid index into what getStrings()
    // returns.
    strings = s.getStrings();
    // parto da 1
    current = strings[x + 1];
    setString(current);
  }

  public void commandAction(Command c, Displayable d)
  {
    if(c == backCommand)
    {
      m.adr(s);
    }
    // Removal uses the string captured at construction rather than getString(), so text typed into
    // the box does not change which entry is removed.
    if(c == deleteCommand)
    {
      // pagina corrente da buttare
        s.remove(current);
        System.out.println("n x +1 " + current);
        m.alert("cancellato", "cancellato", 1);
        m.adr(s);
    }
  }
}

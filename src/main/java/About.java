/*
 * Builds a static information screen: a centred image from a bundled resource, followed by a text
 * block describing the program and its licence. The single back command passes the shared DB to
 * the midlet's setup method. That rebuilds a new SetupForm instead of restoring an earlier screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class About extends Form implements CommandListener{
	
	Command back;
	CercaTel midlet;
	DB db;
	Image image;
	
	public About(CercaTel m,DB db){
		super("About CercaTel");
		midlet=m;
		this.db=db;
		try{
			// If the resource cannot be loaded, the exception is only printed, image stays null
			// and the ImageItem is appended with no picture.
			image=Image.createImage("/about.png");
		}catch (Exception e){System.out.println(e.toString());}
		back=new Command("Indietro",Command.BACK,1);
		addCommand(back);
		setCommandListener(this);
		append(new ImageItem("Sample-Dev @ ExampleLab",image,ImageItem.LAYOUT_CENTER,"about.png"));
		append(new StringItem(null,"\nCercaTel 1.0\n\n[By Sample-Dev aka Mario Rossi]\nThe ExampleLab Group\nwww.examplelab.example/app\nauthor@mail.example\n\nCercaTel è un client per trovatel, un programma realizzato da Luca Bianchi www.lucabianchi.example in perl per cercare numeri telefonici usando servizi via web.\nCercaTel può effettuare ricerche per numero telefonico o per dati di residenza(nome,cognome,citta')\nIl costo e' di circa 1 cent per ricerca, molto meno dei piu famosi servizi telefonici di ricerca numeri tanto acclamati.\nQuesto programma è rilasciato sotto la GNU GPL v.2\n"));
		
	}
	
	
	public void commandAction (Command c,Displayable d){
		if (c==back) midlet.setup(db);
	}

}

/*
 * Lists the saved contacts held in the shared DB and opens a detail screen for the chosen one
 * through the midlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class Addresses extends List implements CommandListener{
	
	CercaTel midlet;
	Command back;
	Command vedi,remove;
	Display display;
	DB db;
	int control;
	String[] stringsArray;
	Image icon;
	
	public Addresses(CercaTel m,DB db){
		super("Rubrica",List.IMPLICIT);
		control=0;
		midlet=m;
		this.db=db;
		try{
			icon=Image.createImage("/min.png");
		}catch (Exception e){System.out.println("non trovo immagine");}
		vedi=new Command("Vedi",Command.ITEM,1);
		back=new Command("Indietro",Command.BACK,1);
		// getStrings returns an array copied from the DB, and the loop starts at 1, so list row 0
		// shows DB element 1; each label is the first ten characters followed by "..".
		stringsArray=db.getStrings();
		// l'elemento 0 e' l'indirizzo del server
		for (int i=1;i<stringsArray.length;i++)
			append(stringsArray[i].substring(0,10)+"..",icon);
		addCommand(back);
		addCommand(vedi);
		setCommandListener(this);
	}
	
	public void commandAction(Command c,Displayable d){
		// Every command first switches to the TCanvas menu, and a following vedipg call replaces
		// it. size()>1 means at least one contact exists beyond the server entry; otherwise an
		// info alert is shown. Implicit selection and Vedi take the same path.
		midlet.tcanvas(db);
		if (c==vedi) if (db.size()>1) midlet.vedipg(db,this.getSelectedIndex());else midlet.alert("no contatti","no contatti",1);
		if (c==List.SELECT_COMMAND) if (db.size()>1) midlet.vedipg(db,this.getSelectedIndex());else midlet.alert("no contatti","no contatti",1);
	}

}

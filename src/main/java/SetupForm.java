/*
 * Configuration form for the server address kept as element 0 of the DB. The one-argument
 * constructor builds the first-run form with its own new DB and only exit, save and clear
 * commands. The two-argument constructor edits the shared DB, pre-fills the field and adds back,
 * record-delete and info commands. Saving stores the address, rewrites the whole record store and
 * returns to the menu with that DB.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SetupForm extends Form implements CommandListener{
	
	Command save,back,refresh,del,exit,info;
	TextField server,email,user,pass;
	CercaTel midlet;
	DB db;
	int position;
	
	public SetupForm(CercaTel m){
		super("Configurazione");
		midlet=m;
		db=new DB();
		exit=new Command("Esci",Command.EXIT,1);
		save=new Command("Salva!",Command.SCREEN,1);
		server=new TextField("Server script cgtrovateli.pl :","",60,TextField.ANY);
		refresh=new Command("Pulisci",Command.SCREEN,2);
		append("Benvenuto in CercaTel!\nInserisci l'URL dove risiede lo script per la ricerca dei numeri [CGtrovatelI]\n(URL senza http://) \nesempio : www.miosito.com/cgi-bin/script.pl\n");
		append(server);
		addCommand(exit);
		addCommand(save);
		addCommand(refresh);
		setCommandListener(this);
	}
	
	public SetupForm(CercaTel m,DB db){
		super("Configurazione");
		midlet=m;
		this.db=db;
		exit=new Command("Esci",Command.EXIT,1);
		save=new Command("Salva!",Command.SCREEN,1);
		back=new Command("Indietro",Command.SCREEN,2);
		del=new Command("Cancella Record",Command.SCREEN,3);
		info=new Command("Informazioni",Command.SCREEN,2);
		server=new TextField("Server script trovatel :","",60,TextField.ANY);
		refresh=new Command("Pulisci",Command.SCREEN,2);
		append("Benvenuto in CercaTel!\nInserisci l'URL dove risiede lo script per la ricerca dei numeri [CGtrovatelI]\n(URL senza http://) \nesempio : www.miosito.com/cgi-bin/script.pl\n");
		append(server);
		addCommand(save);
		addCommand(back);
		addCommand(del);
		addCommand(info);
		addCommand(refresh);
		setCommandListener(this);
		// getServer reads the vector's first element, so the shared DB must already hold the
		// server entry.
		server.setString(db.getServer());
	}
	
	/**
	 * Only an empty field is rejected; the text is not checked any further.
	 */
	public boolean check(){
		if (server.getString().equals("")) return false; else return true;
	}
	
	public void commandAction(Command c, Displayable d){
		if (c==exit) midlet.exit();
		if (c==back) midlet.tcanvas(db);
		if (c==refresh) server.setString("");
		if (c==save)
		if (check()){
			// setServer overwrites element 0, or appends it on an empty DB; save then rewrites
			// every element, contacts included.
			db.setServer(server.getString());
			db.save();
			midlet.tcanvas(db);
			}else midlet.alert("Dati mancanti", "Errore",1);
		// del removes the record store but not the in-memory vector, and the one-argument setup
		// form that follows starts with a new empty DB.
		if (c==del) {db.del();midlet.setup();}
		if (c==info) midlet.about(db);
	}

}

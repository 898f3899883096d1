/*
 * Searches by name, surname and city. Cerca needs surname and city and opens a PgList that fetches
 * results from the configured server on a worker thread. The reply is split into result rows shown
 * truncated in the list. Choosing one opens an inner VediPg text box with the full row and a save
 * command that adds it to the shared DB. The inner classes use the outer form's fields, so run
 * must fill stringsArray before a row can be opened.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class Pg extends Form implements CommandListener{
	
	String[] stringsArray;
	Vector results;
	Command back,cerca,pulisci;
	TextField name,surname,city;
	/**
	 * The entered texts are copied into these fields when Cerca is pressed, so the worker thread
	 * reads what was on screen at that moment.
	 */
	String URL="http://",nameText="",surnameText="",cityText="";
	Display display;
	CercaTel midlet;
	DB db;
	
	public Pg(CercaTel m,DB db){
		super("CercaTel dati");
		midlet=m;
		this.results=new Vector();
		this.db=db;
		back=new Command("Indietro",Command.BACK,1);
		cerca=new Command("Cerca!",Command.SCREEN,1);
		pulisci=new Command("Pulisci",Command.SCREEN,2);
		name=new TextField("Nome :","",15,TextField.ANY);
		surname=new TextField("Cognome :","",15,TextField.ANY);
		city=new TextField("Citta' :","",30,TextField.ANY);
		URL+=db.getServer();
		append("Ricerca per dati di residenza.\n");
		append("Puoi effettuare la ricerca per Nome,Cognome e Citta' oppure solo con Cognome e Citta'\n\n");
		append(name);
		append(surname);
		append(city);
		addCommand(back);
		addCommand(cerca);
		addCommand(pulisci);
		this.setCommandListener(this);
	}
	
	/**
	 * Uses the same escaping as Num.Invia: a fixed table of accented letters and symbols to
	 * percent escapes, applied in order over the full URL.
	 */
	public String urlEncode(String s)
	{
		String tmp=s;
		tmp=replace(tmp,'à',"%E0");
		tmp=replace(tmp,'è',"%E8");
		tmp=replace(tmp,'é',"%E9");
		tmp=replace(tmp,'ì',"%EC");
		tmp=replace(tmp,'ò',"%F2");
		tmp=replace(tmp,'ù',"%F9");
		tmp=replace(tmp,'$',"%24");
		tmp=replace(tmp,'#',"%23");
		tmp=replace(tmp,'£',"%A3");
		tmp=replace(tmp,'@',"%40");
		tmp=replace(tmp,'\'',"%27");
		tmp=replace(tmp,' ',"%20");
		tmp=replace(tmp,';',"%3b");
		System.out.println(tmp);
		return tmp; 
	}
		
	public String replace(String s,char d,String ch)
	{
		String finale="";
		for (int i=0;i<s.length();i++)
			if (s.charAt(i)!=d)
				finale+=s.charAt(i);
			else
				finale+=ch;
		return finale;
	}
	
	public void commandAction(Command c,Displayable d){
		if (c==back) midlet.ttcanvas(db);
		// name may be empty, but surname and city must both be filled; otherwise an info alert is
		// shown and no search starts.
		if (c==cerca) if (surname.getString().equals("") || city.getString().equals("")) midlet.alert("campi mancanti","errore",1);
		else {nameText=name.getString();
			surnameText=surname.getString();
			cityText=city.getString();
			display=midlet.getDisplay();
			display.setCurrent(new PgList(this));
		}
		if (c==pulisci) {name.setString("");surname.setString("");city.setString("");}
	}
	
	/**
	 * Shows the list while and after searching; control set to 1 marks a no-result list, so
	 * selecting a row does not open VediPg.
	 */
	class PgList extends List implements CommandListener,Runnable{
		

		Command vedi,back;
		int control;
		Image icon;
		
		
		/**
		 * Searching constructor: it adds only back and starts run, and vedi is added only after
		 * results arrive.
		 */
		public PgList(Pg pg){
			super("Ricerca..",List.IMPLICIT);
			control=0;
			try{
				icon=Image.createImage("/min.png");
			}catch (Exception e){System.out.println("non trovo immagine");}
			vedi=new Command("Vedi",Command.ITEM,1);
			back=new Command("Indietro",Command.BACK,1);
			addCommand(back);
			setCommandListener(this);
			new Thread(this).start();
		}
		
		/**
		 * Rebuilding constructor used when returning from VediPg: it shows the given rows with no
		 * new request, titled with their count, so three rows give "3 elementi".
		 */
		public PgList(Pg pg,String sub[]){
			super(sub.length+" elementi",List.IMPLICIT);
			control=0;
			try{
				icon=Image.createImage("/min.png");
			}catch (Exception e){System.out.println("non trovo immagine");}
			vedi=new Command("Vedi",Command.ITEM,1);
			back=new Command("Indietro",Command.BACK,1);
			addCommand(vedi);
			addCommand(back);
			setCommandListener(this);
			for (int i=0;i<sub.length;i++)
				append(sub[i].substring(0,Math.min(14,sub[i].length()))+"..",icon);
		}
		
		public void run(){
			// Example: empty name, surname "AB", city "San CD" give "?u=0&u1=&u2=AB&u3=San CD",
			// and urlEncode turns the space into %20.
			URL+="?u="+"0"+"&u1="+nameText+"&u2="+surnameText+"&u3="+cityText;
			URL=urlEncode(URL);		
			
			StringBuffer buffer=new StringBuffer(" ");
			int ch=0;
			HttpConnection httpConnection=null;
			InputStream inputStream=null;
			try {
				httpConnection=(HttpConnection)Connector.open(URL);
				httpConnection.getResponseCode();
				inputStream=httpConnection.openInputStream();
				inputStream.available();
				
				while ( (ch = inputStream.read() ) != -1 )
					buffer.append((char)ch);
				// il buffer parte con uno spazio iniziale
				String response=buffer.toString().substring(1);
				// An empty reply or exactly "Nessun risultato.\n" adds a single message row and
				// sets control to 1.
				if (response.equals("Nessun risultato.\n") || response.equals("")){
					append("Nessun risultato.",null);control=1;}
				else{
					// The Vector from Util.split is copied into stringsArray, the array that
					// VediPg later indexes by the selected row.
					results=Util.split(response,"\n");
					stringsArray=new String[results.size()];
					results.copyInto(stringsArray);

					System.out.println(results);
					addCommand(vedi);

					// Rows show at most 14 characters plus "..", so "ABCDEFGHIJKLMNOP" is shown as
					// "ABCDEFGHIJKLMN..".
					for (int i=0;i<stringsArray.length;i++)
						append(stringsArray[i].substring(0,Math.min(14,stringsArray[i].length()))+"..",icon);
				}
				inputStream.close(); 
				httpConnection.close();
			}catch (IOException e){append(e.toString(),null);
				try{if (inputStream!=null) inputStream.close();if (httpConnection!=null) httpConnection.close();}catch (IOException x){}
			}	
		}
		
		public void commandAction (Command c,Displayable d){
			// Every command first shows the search menu. A following VediPg replaces it.
			midlet.ttcanvas(db);
			// With control 0 the selected row index picks the same position in stringsArray,
			// because rows were appended in array order.
			if (c==vedi)
				if (control==0){display=midlet.getDisplay();
				display.setCurrent(new VediPg(this,stringsArray,this.getSelectedIndex()));}
				else System.out.println(control);
			if (c==List.SELECT_COMMAND)
				if (control==0){display=midlet.getDisplay();
				display.setCurrent(new VediPg(this,stringsArray,this.getSelectedIndex()));}
					else System.out.println(control);
		}
		
		/**
		 * Text box showing the full text of one result row, with a 100-character maximum.
		 */
		class VediPg extends TextBox implements CommandListener{
	
			Command back,save;
			String[] sub;
			int i;
		
			public VediPg(PgList list,String[] subs,int sel){
				super("Contatto","",100,TextField.ANY);
				sub=subs;
				i=sel;
				back=new Command("Indietro",Command.BACK,1);
				save=new Command("Salva",Command.SCREEN,1);
				addCommand(back);
				addCommand(save);
				setCommandListener(this);
				// The row must fit in the 100-character maximum, since TextBox.setString rejects
				// longer text.
				setString(sub[sel]);
			}
		
			public void commandAction(Command c, Displayable d){
				if (c==back) {
				display=midlet.getDisplay();
				// Back rebuilds the list from the same array through the second constructor, so no
				// new request is made.
				display.setCurrent(new PgList(Pg.this,sub));}
				// Save adds the full row to the in-memory DB only; the alert appears over this
				// box.
				if (c==save) {db.add(sub[i]);midlet.alert("aggiunto","aggiunto",1);}
			}
		}
	}
}

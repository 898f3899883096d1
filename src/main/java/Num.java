import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class Num extends Form implements CommandListener{
	
	Command back,cerca,pulisci,setsms;
	TextField num;
	TextField mess;
	int sms,len=0;
	/**
	 * URL starts as the scheme and receives the server in the constructor; run then appends the
	 * query to this same field.
	 */
	String URL="http://",number="",message="";
	Display display;
	CercaTel midlet;
	DB db;
	int dim=0;
	
	public Num(CercaTel m,DB db){
		super("CercaTel -n");
		midlet=m;
		this.db=db;
		back=new Command("Indietro",Command.BACK,1);
		cerca=new Command("Cerca!",Command.SCREEN,1);
		pulisci=new Command("Pulisci",Command.SCREEN,2);
		num=new TextField("Cerca Intestatario :","",13,TextField.PHONENUMBER);
		URL+=db.getServer();
		append("Inserisci il numero telefonico (di casa) di cui vuoi conoscere l'intestatario.\n\n");
		append(num);
		addCommand(back);
		addCommand(cerca);
		addCommand(pulisci);
		this.setCommandListener(this);
	}
	
	public void commandAction (Command c,Displayable d){
		if (c==back) midlet.ttcanvas(db);
		if (c==cerca)
			if (num.getString().equals("")) midlet.alert("campi mancanti","errore",1);
			else{
				// The number is copied here, before Invia starts, and the worker thread reads this
				// field.
				number=num.getString();
				display=midlet.getDisplay();
				display.setCurrent(new Invia(this));
			}
		if (c==pulisci) num.setString("");
	}
	
	
	
	class Invia extends Form implements CommandListener,Runnable{
		
		Command back,esci,salva;
		String result;
		
		public Invia(Num n){
			super("CercaTel -n");
			result="";
			back=new Command("Indietro",Command.BACK,1);
			esci=new Command("Esci",Command.EXIT,1);
			salva=new Command("Salva dato",Command.SCREEN,1);
			addCommand(back);
			addCommand(esci);
			setCommandListener(this);
			append("Ricerca in corso..");
			// The request runs on a separate thread so the command handler returns at once;
			// results are appended to this form when they arrive.
			new Thread(this).start();
		}
		
		public void run(){
			URL+="?u="+number+"&u1="+"&u2="+"&u3=";
			URL=urlEncode(URL);		
			String response="";
			int ch;
			
			HttpConnection conn=null;
			InputStream instream=null;
			try {
				conn=(HttpConnection)Connector.open(URL);
				instream=conn.openInputStream();
				// Each byte read becomes one char, so the reply is handled byte for byte.
				while ( (ch = instream.read() ) != -1 )
					response+=(char)ch;
				// A "Nessun risultato." reply, an empty reply, or any reply starting with "20", is
				// shown as no result.
				if (response.equals("Nessun risultato.\n") || response.equals("") || response.startsWith("20")){
					
					append("Nessun risultato.\n");
				}else {
					addCommand(salva);
					append("\nNumero = "+number+"\n");
					append("Intestato a = "+response);
					result=response;
				}
				instream.close(); 
				conn.close();
				System.out.println(response.substring(0,Math.min(2,response.length())));
			}catch (IOException e){append(e.toString());
				try{if (instream!=null) instream.close();if (conn!=null) conn.close();}catch (IOException x){}
			}	
		}
	
		/**
		 * Applies a fixed table of characters to percent escapes in order over the whole URL; any
		 * character not in the table, including the query's '?', '&' and '=', passes through
		 * unchanged.
		 */
		public  String urlEncode(String s)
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
		
		// questa funzione sostituisce tutte le occorenze di d in s con ch
		public String replace(String s,char d,String ch)
		{
			// Builds a new string one character at a time; for example replace("a b",' ',"%20")
			// gives "a%20b".
			String finale="";
			for (int i=0;i<s.length();i++)
				if (s.charAt(i)!=d)
					finale+=s.charAt(i);
				else
					finale+=ch;
			return finale;
		}
		
		public void commandAction (Command c,Displayable d){
			// Every command first rebuilds an empty Num form, so Indietro lands on a cleared
			// search and the save alert appears over it.
			midlet.nums(db);
			if (c==salva){
			// Drops the reply's last character, the trailing newline, then adds a space and the
			// searched number: reply "Name Street\n" with number "061234" stores "Name Street
			// 061234".
			db.add(result.substring(0,result.length()-1)+" "+number);
			midlet.alert("aggiunto","aggiunto",1);}
			if (c==esci) midlet.exit();
		}

		
	}
	
}

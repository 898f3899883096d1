/*
 * Runs the number and name searches against two HTTP back ends. One is a SearchServer process
 * started once for the class from stubs/SearchServer.java. The other is an in-process HttpServer
 * that sends whatever body holds when a request arrives. Results come in asynchronously, so text
 * polls the Num.Invia items and search polls the PgList rows. form keeps the last Pg shown, so a
 * test can read its db after leaving that screen.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The two searches, against the stand-in server of stubs/ on a free loopback port, and against
 * a server of the test's own that sends a fixed body.
 */
public class SearchTest extends Phone{
	
	static Process server;
	static String url;
	static Pg form;
	static String body;
	
	@BeforeClass
	public static void startServer() throws Exception{
		// Port 0 lets the system pick a free port. Merging stderr means a startup error would also
		// come back as the first line read.
		server=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","stubs/SearchServer.java","stubs/elenco.txt","0").redirectErrorStream(true).start();
		String line=new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		// The port is the text after the last space of the first line: "...porta 53211" gives
		// "localhost:53211/cerca".
		url="localhost:"+line.substring(line.lastIndexOf(' ')+1)+"/cerca";
	}
	
	@AfterClass
	public static void stopServer(){
		server.destroy();
	}
	
	static TtCanvas searchMenu(String server) throws Exception{
		choose(menu(server),0);
		return shown(TtCanvas.class);
	}
	
	@Test
	public void byNumber() throws Exception{
		choose(searchMenu(url),0);
		Num n=shown(Num.class);
		n.commandAction(n.cerca,n);
		assertEquals("campi mancanti",shown(Alert.class).getString());
		n.num.setString("02");
		n.commandAction(n.pulisci,n);
		assertEquals("",n.num.getString());
		n.num.setString("0999");
		n.commandAction(n.cerca,n);
		Num.Invia i=shown(Num.Invia.class);
		// No entry has number 0999, so the reply is "Nessun risultato." and the screen holds two
		// items.
		assertEquals("Ricerca in corso..Nessun risultato.\n",text(i,1));
		i.commandAction(i.back,i);
		n=shown(Num.class);
		n.num.setString("0212345678");
		n.commandAction(n.cerca,n);
		i=shown(Num.Invia.class);
		assertEquals("Ricerca in corso..\nNumero = 0212345678\nIntestato a = Mario Rossi, Via Roma 12, Milano\n",text(i,2));
		i.commandAction(i.salva,i);
		assertEquals("aggiunto",shown(Alert.class).getString());
		// The saved entry is the owner line and the number joined by a space.
		assertEquals("Mario Rossi, Via Roma 12, Milano 0212345678",n.db.getStrings()[1]);
	}
	
	static Pg.PgList search(String server,String name,String surname,String city,int rows) throws Exception{
		choose(searchMenu(server),1);
		Pg p=form=shown(Pg.class);
		p.name.setString(name);
		p.surname.setString(surname);
		p.city.setString(city);
		p.commandAction(p.cerca,p);
		Pg.PgList l=shown(Pg.PgList.class);
		// Waits up to 200×50 ms, 10 s, for the given number of rows, and returns the list even if
		// fewer arrive.
		for (int i=0;i<200 && l.size()<rows;i++) Thread.sleep(50);
		return l;
	}
	
	@Test
	public void byName() throws Exception{
		// The server matches surname and city ignoring case, and an empty name matches any first
		// name.
		Pg.PgList l=search(url,"","ROSSI","milano",2);
		assertEquals(2,l.size());
		// PgList rows keep fourteen characters and add "..".
		assertEquals("Mario Rossi, V..",l.getString(0));
		l.commandAction(List.SELECT_COMMAND,l);
		Pg.PgList.VediPg v=shown(Pg.PgList.VediPg.class);
		assertEquals("Mario Rossi, Via Roma 12, Milano 0212345678",v.getString());
		v.commandAction(v.save,v);
		assertEquals(v.getString(),form.db.getStrings()[1]);
		v.commandAction(v.back,v);
		l=shown(Pg.PgList.class);
		assertEquals("2 elementi",l.getTitle());
		assertEquals("Anna Rossi, Co..",l.getString(1));
	}
	
	@Test
	public void byNameErrors() throws Exception{
		// The accented name and the apostrophe must survive the client's ISO-8859-1 escaping.
		Pg.PgList l=search(url,"Nicolò","d'amico","reggio emilia",1);
		assertEquals("Nicolò D'Amico..",l.getString(0));
		l=search(url,"","Neri","Roma",1);
		assertEquals("Nessun risultato.",l.getString(0));
		// Selecting the "Nessun risultato." row leads back to the search menu.
		l.commandAction(List.SELECT_COMMAND,l);
		choose(shown(TtCanvas.class),1);
		Pg p=shown(Pg.class);
		p.surname.setString("Rossi");
		p.commandAction(p.cerca,p);
		assertEquals("campi mancanti",shown(Alert.class).getString());
	}
	
	/** A server that replies with body alone: an empty or one-character reply. */
	@Test
	public void shortReplies() throws Exception{
		HttpServer s=HttpServer.create(new InetSocketAddress("localhost",0),0);
		// A length of 0 makes the reply chunked, with no Content-Length, and body is read only
		// when each request comes in.
		s.createContext("/",ex->{ex.sendResponseHeaders(200,0);ex.getResponseBody().write(body.getBytes());ex.close();});
		s.start();
		String local="localhost:"+s.getAddress().getPort();
		choose(searchMenu(local),0);
		Num n=shown(Num.class);
		n.num.setString("0212345678");
		body="";
		n.commandAction(n.cerca,n);
		assertEquals("Ricerca in corso..Nessun risultato.\n",text(shown(Num.Invia.class),1));
		body="7";
		n.commandAction(n.cerca,n);
		// A one-character reply is shown as the owner as it is, with no trailing newline added.
		assertEquals("Ricerca in corso..\nNumero = 0212345678\nIntestato a = 7",text(shown(Num.Invia.class),2));
		body="X\n";
		// "X\n" from the name search becomes a single row, "X..".
		assertEquals("X..",search(local,"","Rossi","Milano",1).getString(0));
		s.stop(0);
	}
}

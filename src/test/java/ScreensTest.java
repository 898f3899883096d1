/*
 * Drives CercaTel through Phone's helpers without any search server. Each test starts the MIDlet,
 * moves between screens by calling keyPressed and commandAction directly, and checks alerts, form
 * fields and what DB has saved. Phone.last is shared by every shown call, so each step waits for a
 * screen other than the one it got before. stored opens a new DB on each call, so the asserts read
 * the record store rather than the MIDlet's objects. Index 0 of the store holds the server and
 * index 1 the first saved contact.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

/**
 * The screens of CercaTel that need no search server.
 */
public class ScreensTest extends Phone{
	
	static final String SERVER="localhost:8080/cerca";
	static final String MARIO="Mario Rossi, Via Roma 12, Milano 0212345678";
	static final String ANNA="Anna Rossi, Corso Garibaldi 3, Milano 0287654321";
	
	static String[] stored(){
		DB db=new DB();
		db.load();
		return db.getStrings();
	}
	
	@Test
	public void firstRun() throws Exception{
		start();
		SetupForm f=shown(SetupForm.class);
		// Saving with an empty server field must raise the "Dati mancanti" alert and leave the
		// form open.
		f.commandAction(f.save,f);
		assertEquals("Dati mancanti",shown(Alert.class).getString());
		f.server.setString("x");
		// refresh must clear whatever was typed into the server field.
		f.commandAction(f.refresh,f);
		assertEquals("",f.server.getString());
		f.server.setString(SERVER);
		f.commandAction(f.save,f);
		shown(TCanvas.class);
		assertEquals(SERVER,stored()[0]);
		// A second Headless.main start shows SetupForm again, so the server saved above is not
		// there in this run.
		start();
		f=shown(SetupForm.class);
		f.commandAction(f.exit,f);
		ended();
	}
	
	/** Paints the menu and counts its blue pixels in the w*h box at x,y. */
	static int blue(TCanvas t,int x,int y,int w,int h){
		Image img=Image.createImage(t.getWidth(),t.getHeight());
		t.paint(img.getGraphics());
		int[] px=new int[w*h];
		img.getRGB(px,0,w,x,y,w,h);
		int n=0;
		// Only the low 24 colour bits are compared, so the alpha byte of getRGB does not matter.
		for (int i=0;i<px.length;i++) if ((px[i]&0xFFFFFF)==0x3F9DFD) n++;
		return n;
	}
	
	@Test
	public void mainMenu() throws Exception{
		TCanvas t=menu(SERVER);
		// xx is a fifth of the height and xoff centres the four rows. For a height of 320: xx=64,
		// xoff=(320-256-22)/2=21, so rows are checked at y=85, 149, 213 and 277.
		int w=t.getWidth(),xx=t.getHeight()/5,xoff=(t.getHeight()-xx*4-22)/2;
		for (int k=1;k<=4;k++) assertTrue(blue(t,3,xoff+xx*k,40,10)>0);
		// The single pixel at w-44 is blue only on the highlighted row. UP on the first row leaves
		// the highlight there, and DOWN moves it to row 2.
		assertEquals(1,blue(t,w-44,xoff+xx,1,1));
		t.keyPressed(t.getKeyCode(Canvas.UP));
		assertEquals(1,blue(t,w-44,xoff+xx,1,1));
		t.keyPressed(t.getKeyCode(Canvas.DOWN));
		assertEquals(0,blue(t,w-44,xoff+xx,1,1));
		assertEquals(1,blue(t,w-44,xoff+xx*2,1,1));
		t.keyPressed(t.getKeyCode(Canvas.UP));
		// choose does not reset the cursor: UP returns to row 0, so this reaches row 1, and the
		// next choose(t,1) goes on to row 2.
		choose(t,1);
		assertEquals("rubrica vuota",shown(Alert.class).getString());
		choose(t,1);
		SetupForm f=shown(SetupForm.class);
		assertEquals(SERVER,f.server.getString());
		f.commandAction(f.back,f);
		t=shown(TCanvas.class);
		// The entry is put straight into the MIDlet's store object, with no search involved.
		t.s.add(MARIO);
		// The row reached here ends the MIDlet, which must have written the added entry to index
		// 1.
		choose(t,6);
		ended();
		assertEquals(MARIO,stored()[1]);
	}
	
	@Test
	public void searchMenu() throws Exception{
		choose(menu(SERVER),0);
		TtCanvas t=shown(TtCanvas.class);
		choose(t,0);
		Num n=shown(Num.class);
		n.commandAction(n.back,n);
		choose(shown(TtCanvas.class),1);
		Pg p=shown(Pg.class);
		p.commandAction(p.back,p);
		choose(shown(TtCanvas.class),5);
		shown(TCanvas.class);
	}
	
	@Test
	public void addressBook() throws Exception{
		TCanvas t=menu(SERVER);
		t.s.add(MARIO);
		t.s.add(ANNA);
		choose(t,1);
		Addresses a=shown(Addresses.class);
		assertEquals(2,a.size());
		// List rows keep the first ten characters and add "..": "Mario Rossi" becomes "Mario
		// Ross..".
		assertEquals("Mario Ross..",a.getString(0));
		a.setSelectedIndex(1,true);
		a.commandAction(List.SELECT_COMMAND,a);
		VediPg v=shown(VediPg.class);
		assertEquals(ANNA,v.getString());
		v.commandAction(v.backCommand,v);
		a=shown(Addresses.class);
		a.commandAction(a.vedi,a);
		v=shown(VediPg.class);
		assertEquals(MARIO,v.getString());
		v.commandAction(v.deleteCommand,v);
		a=shown(Addresses.class);
		assertEquals(1,a.size());
		assertEquals("Anna Rossi..",a.getString(0));
		a.commandAction(a.back,a);
		shown(TCanvas.class);
	}
	
	@Test
	public void options() throws Exception{
		TCanvas t=menu(SERVER);
		t.s.add(MARIO);
		choose(t,2);
		SetupForm f=shown(SetupForm.class);
		f.commandAction(f.info,f);
		About a=shown(About.class);
		a.commandAction(a.back,a);
		f=shown(SetupForm.class);
		assertEquals(SERVER,f.server.getString());
		f.server.setString("localhost:9090/cerca");
		f.commandAction(f.save,f);
		t=shown(TCanvas.class);
		assertEquals("localhost:9090/cerca",stored()[0]);
		assertEquals(MARIO,stored()[1]);
		choose(t,2);
		f=shown(SetupForm.class);
		f.commandAction(f.del,f);
		f=shown(SetupForm.class);
		// After del, the form has no back command, and record 0 of the store is empty.
		assertNull(f.back);
		assertTrue(new DB().vuoto(0));
	}
	
	@Test
	public void restart() throws Exception{
		TCanvas t=menu(SERVER);
		t.s.add(MARIO);
		choose(t,3);
		ended();
		((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
		t=shown(TCanvas.class);
		assertEquals(SERVER,t.s.getServer());
		assertEquals(MARIO,t.s.getStrings()[1]);
	}
}

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts CercaTel as the emulator does and reads the screens that it shows.
 */
public abstract class Phone{
	
	static Displayable last;
	
	static void start(){
		last=null;
		Headless.main(new String[]{"--rms","memory","--appclassloader","system","CercaTel"});
	}
	
	/** Waits for a screen of class c other than the one returned before. */
	static <T> T shown(Class<T> c) throws InterruptedException{
		for (int i=0;i<200;i++){
			Displayable d=Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			if (c.isInstance(d) && d!=last){last=d;return c.cast(d);}
			Thread.sleep(50);
		}
		fail("non mostrato: "+c.getName());
		return null;
	}
	
	static void ended() throws InterruptedException{
		for (int i=0;i<100 && MIDletBridge.getCurrentMIDlet() instanceof CercaTel;i++) Thread.sleep(50);
		assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof CercaTel));
	}
	
	/** First run: saves the server and returns the main menu. */
	static TCanvas menu(String server) throws InterruptedException{
		start();
		SetupForm f=shown(SetupForm.class);
		f.server.setString(server);
		f.commandAction(f.save,f);
		return shown(TCanvas.class);
	}
	
	static void choose(TCanvas t,int row){
		for (int i=0;i<row;i++) t.keyPressed(t.getKeyCode(Canvas.DOWN));
		t.keyPressed(t.getKeyCode(Canvas.FIRE));
	}
	
	static void choose(TtCanvas t,int row){
		for (int i=0;i<row;i++) t.keyPressed(t.getKeyCode(Canvas.DOWN));
		t.keyPressed(t.getKeyCode(Canvas.FIRE));
	}
	
	/** Waits until the form holds more than the given number of items, then returns its text. */
	static String text(Form f,int items) throws InterruptedException{
		for (int i=0;i<200 && f.size()<=items;i++) Thread.sleep(50);
		String s="";
		for (int i=0;i<f.size();i++) s+=((StringItem)f.get(i)).getText();
		return s;
	}
}

/*
 * Serves as the MIDlet entry point and owns the Display and the DB created at construction. Each
 * method switches screens by building a new screen object. Screens call back into these methods
 * and pass the DB along, so the in-memory contact list follows the user from screen to screen. At
 * start, a non-empty record store leads to the TCanvas menu and an empty one to the first-run
 * setup form.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CercaTel extends MIDlet{
	
	Display display;
	DB db;
	
	public CercaTel(){
		db=new DB();//db lo creiamo qui per passarlo di form in form
	}
	
	public void startApp(){
		display=Display.getDisplay(this);
		// vuoto opens the record store, creating it if absent, and reports whether it holds no
		// records.
		if (!db.vuoto(0)) display.setCurrent(new TCanvas(this));
		else display.setCurrent(new SetupForm(this));
	}
	
	public void pauseApp(){System.out.println("In pauseApp");}
	
	public void destroyApp(boolean arg0){System.out.println("in destroyApp..");}
	
	/**
	 * Type 1 gives an INFO alert and any other value an ERROR alert; setCurrent with an Alert
	 * alone returns to the screen current beneath it once dismissed.
	 */
	public void alert(String text,String title,int type){
			Alert alert=new Alert(title,text,null,AlertType.INFO);
			if (type==1) alert.setType(AlertType.INFO);
			else alert.setType(AlertType.ERROR);
			display.setCurrent(alert);
	}
	
	public Display getDisplay(){
		return display;
	}
	
	public void vedipg(DB db,int i){
		display.setCurrent(new VediPg(this,db,i));
	}
	
	public void adr(DB db){
		display.setCurrent(new Addresses(this,db));
	}
	
	public void about(DB db){
		display.setCurrent(new About(this,db));
	}
	
	public void pg(DB db){
		display.setCurrent(new Pg(this,db));
	}
	
	public void tcanvas(){
		display.setCurrent(new TCanvas(this));
	}
	
	public void tcanvas(DB db){
		display.setCurrent(new TCanvas(this,db));
	}
	
	public void setup(DB db){
		display.setCurrent(new SetupForm(this,db));
	}
	
	public void setup(){
		display.setCurrent(new SetupForm(this));
	}
	
	public void ttcanvas(DB db){
		display.setCurrent(new TtCanvas(this,db));
	}
	
	public void nums(DB db){
		display.setCurrent(new Num(this,db));
	}
	
	public void exit(){
		// destroyApp only logs, so notifyDestroyed is what ends the MIDlet.
		destroyApp(false);
		notifyDestroyed();
	}
	
}

/*
 * Keeps a Vector of strings in memory and mirrors it to the record store named "cercatel". Element
 * 0 is the server address and later elements are saved contacts. save rewrites the whole store:
 * delete, reopen, write each element as one record in order, close. load reads records back by ID
 * into a new Vector, so element 0 is again the server. The helpers share the recordStore field, so
 * openRMS must precede counting, reading and writing.
 */
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class DB{
	
	Vector vector;
	String[] elements;
	RecordStore recordStore=null;
	static final String RECORD_STORE="cercatel";
	
	public DB(){
		vector=new Vector();
	}
	
	public int size(){
		return vector.size();
	}
	
	public void add(String elem){
		vector.addElement(elem);
		System.out.println("aggiunto elemento "+elem);
	}
	
	/**
	 * Removes only the first equal element; elem must be present, since a -1 index makes
	 * removeElementAt throw.
	 */
	public void remove(String elem){
		int i=vector.indexOf(elem);
		vector.removeElementAt(i);
		System.out.println("rimosso elemento "+elem);
	}
	
	public void remove(int i){
		vector.removeElementAt(i);
	}
	
	public String getServer(){
		return (String)vector.firstElement();
	}
	
	/**
	 * On an empty vector the server is appended, landing at index 0; otherwise index 0 is
	 * overwritten and contacts keep their positions.
	 */
	public void setServer(String server){
		if (vector.size()!=0)
		vector.setElementAt(server,0);
		else vector.addElement(server);
		System.out.println("aggiunto server "+server);
	}
	
	public void del(){
		deleteRMS();
	}
	
	public void save(){
		// Deleting first means the recreated store hands out record IDs from 1, which leggiRMS
		// relies on when it reads IDs 1 to n.
		deleteRMS();
		String[] tmp=new String[vector.size()];
		vector.copyInto(tmp);
		openRMS();
		scriviRMS(tmp);
		closeRMS();
	}
	
	public String[] getStrings(){
		String[] tmp=new String[vector.size()];
		vector.copyInto(tmp);
		return tmp;
	}
	
	public void load(){
		openRMS();
		vector=leggiRMS();
		closeRMS();		
		System.out.println(vector);
	}
	
	public boolean vuoto(int tipo){
		// empty starts true, so a failure while counting also reports the store as empty.
		boolean empty=true;
		openRMS();
		try{
			if (recordStore.getNumRecords()!=0) empty=false; else empty=true;
			closeRMS();
		}catch (Exception e){System.err.println(e.toString()+" errore");}
		return empty;
	}
	
	public void openRMS(){
		try{
			recordStore = RecordStore.openRecordStore(RECORD_STORE,true);
			System.out.println("Record aperto");

		}
		catch (Exception e) {System.err.println(e.toString());}
	}
	
	
	
	public void closeRMS(){
		try{
		recordStore.closeRecordStore();
		}
		catch (Exception e) {System.err.println(e.toString());}
	}
	
	public void deleteRMS(){
		// listRecordStores returns null when the suite has no stores, so deletion is tried only if
		// some store exists; a missing "cercatel" store is caught and printed.
		if (RecordStore.listRecordStores() != null)
		{
			try
			{RecordStore.deleteRecordStore(RECORD_STORE);}catch (Exception e){System.err.println(e.toString());}
		}
		System.out.println("record cancellato");
	}
	
	public void scriviRMS (String [] dati){
		try{
			for (int i=0;i<dati.length;i++){
			byte[] write=dati[i].getBytes();
			recordStore.addRecord(write,0,write.length);
			}
			System.out.println("Record "+recordStore.getName()+" scritto");
			System.out.println("record salvato");
		}catch (Exception e) {System.err.println(e.toString());}
	}
	
	/**
	 * Reads record IDs 1 through getNumRecords, as save writes them, turning each record's bytes
	 * into one String using the byte count getRecord reports. An exception stops the loop and
	 * returns what was collected so far.
	 */
	public Vector leggiRMS(){
		int i=1;
		Vector tmp=new Vector();
		try{
		for (i=1;i<=recordStore.getNumRecords();i++){
			byte[] readData=new byte[recordStore.getRecordSize(i)];
			recordStore.getRecord(i,readData,0);
			int dim = recordStore.getRecord(i,readData,0);
			tmp.addElement(new String(readData,0,dim));
		}
		System.out.println("Record letto");
		}catch (Exception e){System.err.println(e.toString());}
		return tmp;
	}
	
	public String toString(){
		return vector.toString();
	}

}

package hello;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * All static readers use rs, so an AddressBook must be constructed first.
 */
public class AddressBook {

	private static RecordStore rs  = null;
   	private int id;

    public AddressBook()
    {
        try{			 			
			// Creates the store if it does not exist.
			rs = RecordStore.openRecordStore("addressbook", true); 
			
		} 
		catch(RecordStoreException e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}
	
	public void closeBook()  // Deletes the address book and opens a new empty one
	{
        try {  				
			// Deleting a record store requires it to be closed first.
			rs.closeRecordStore();  									
			RecordStore.deleteRecordStore("addressbook");
		} 
		catch (RecordStoreNotOpenException ex) {
			ex.printStackTrace();
		} 
		catch (RecordStoreException ex) {
			ex.printStackTrace();			
		}
		/*
		* Open it again so no more nullpointer exceptions
		*/	
	
        try{			 			
			// Reopened empty so rs stays usable for the static readers.
			rs = RecordStore.openRecordStore("addressbook", true); 
			
		} 
		catch(RecordStoreException e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	public int addAddress(String Name) {
		ByteArrayOutputStream os = new ByteArrayOutputStream(); 
		DataOutputStream output = new DataOutputStream(os); 
		
		try {     
			  // writeUTF puts a two-byte length before the text.
			  output.writeUTF(Name);					
			} 
			catch (IOException e) {
				System.out.println(e); 
				e.printStackTrace(); 
			}
			byte[] b = os.toByteArray();
			try {
				// If this fails, 0 is returned, which is never a record id.
				id = rs.addRecord(b, 0, b.length); 
				System.out.println("record with id"); 
				System.out.println(id);
				System.out.println(rs.getRecord(id));
	
			} 
			
			catch(RecordStoreException e) {
				id = 0;
				System.out.println(e); 
				e.printStackTrace(); 
				}			
	
			return id;
		}

	
	public void changeAddress(String Name, String Address, int id) { //this makes the change at the given record id
		
		ByteArrayOutputStream os = new ByteArrayOutputStream(); 
		DataOutputStream output = new DataOutputStream(os); 
		
		try {     
			// Stored as "name,address"; a comma inside the name moves the split in getName and
			// getAddress.
			output.writeUTF(Name+","+Address);					
		} 
		catch (IOException e) {
			System.out.println(e); 
			e.printStackTrace(); 
		}
		byte[] b = os.toByteArray();
		
		try {
			rs.setRecord(id, b, 0, b.length);  
				// after this, record id = <id> has changed to new contents.
		} catch(RecordStoreException e) {
			System.out.println(e); 
			e.printStackTrace(); 
		}
	}		


public static String getEntry(int id) {
								
        byte[] retrieved = null;
		
		try {
			retrieved = new byte[rs.getRecordSize(id)];
		} 
			catch (InvalidRecordIDException ex) {
			ex.printStackTrace();
		} 
			catch (RecordStoreNotOpenException ex) {
			ex.printStackTrace();
		} 
			catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		if (retrieved == null) {
			return null;	// no such record
		}
        try {
			        rs.getRecord(id, retrieved, 0);
		} 
			catch (InvalidRecordIDException ex) {
			ex.printStackTrace();
		} 
			catch (RecordStoreNotOpenException ex) {
			ex.printStackTrace();
		} 
			catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		
		// skip the two length bytes written by writeUTF
		String sd = new String(retrieved);
		// Offsets hold for single-byte characters under the default encoding.
		sd = sd.substring(2);
		return sd;
		
}
	

	public static String getName(int index) { // name part of the index-th record
				
		int counter = 1;
		int commalocation = 0;
		String name = null;
       
        try {  
			String strTemp; 
			// With no comparator the order is implementation-defined, so index counts positions in
			// that order, starting at 1.
			RecordEnumeration enumRec = rs.enumerateRecords(null, null, false);
			// Index below 1 returns null; past the end, the last record read is used.
			while (counter <= index) {	// walk the records up to the index-th one
										
				if (enumRec.hasNextElement()) {

					byte[] binstring = enumRec.nextRecord(); 
					strTemp = new String(binstring);	//convert binary to string 						
				
					// The first comma after the two length bytes splits the record, and a record
					// without one is all name.
					commalocation = strTemp.indexOf(',', 2); //location of the comma in record is stored
					
					name = strTemp.substring(2, commalocation < 0 ? strTemp.length() : commalocation); 
					counter ++;
				} //if check for elemnt
			
				else break;
			} 
			enumRec.destroy();
		}
		                    
		catch (Exception e) {
			System.out.println(e); 
			e.printStackTrace(); 
			}	
        return name;
  }   
  
  	public static String getAddress(int index) { // address part of the index-th record
				
		int counter = 1;
		int commalocation = 0;
		String address = null;
       
        try {  
			String strTemp; 
			RecordEnumeration enumRec = rs.enumerateRecords(null, null, false);
			while (counter <= index) {	// walk the records up to the index-th one
										
				if (enumRec.hasNextElement()) {

					byte[] binstring = enumRec.nextRecord(); 
					strTemp = new String(binstring);	//convert binary to string 						
				
					commalocation = strTemp.indexOf(',', 2); //location of the comma in record is stored
				
					address = commalocation < 0 ? "" : strTemp.substring(commalocation+1); //everything after the comma
					
					counter ++;
				} //if check for elemnt
			
				else break;
		    
			} 
			enumRec.destroy();
		}
		                    
		catch (Exception e) {
			System.out.println(e); 
			e.printStackTrace(); 
			}	
        return address;
  }   
 
   public static int recordCount() {
   								
		int count = 0;							
		try{
			// Returns 0 if the store is not open.
			count = rs.getNumRecords();
		}
		catch(Exception e)
		{	
			System.out.println(e); 
			e.printStackTrace(); 
		}
		return count;
   }
  
}

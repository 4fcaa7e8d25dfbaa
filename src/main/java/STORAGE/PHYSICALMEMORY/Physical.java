/*
 * Keeps a static table of physical pages indexed by page number and routes every access through
 * it. Pages are allocated by scanning for the lowest page with zero usage (initVirtualPage,
 * initPageTablePage, copy), and pages created with the reinit flag are also recorded in a second
 * table that reinit copies back. Each access method splits an address into a high part, a page
 * number, a longword index and sometimes a byte position, then hands it to PhysicalPage. Plain and
 * Check methods throw MachineCheck on a nonzero high part, a missing page or misalignment, while
 * the Uninit readers return 0 instead.
 */
package STORAGE.PHYSICALMEMORY;

import CODEFILE.SymbolEntryList;

import DISASSEMBLY.Address;
import DISASSEMBLY.PhysicalAddress;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.ALPHAEXCEPTION.DataException;
import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import WATCH.HaltSimulator;

/*+=======================================================================
  This class is used to encapsulate access to the physical storage containing
  ALPHA virtual addressable memory.
  =======================================================================*/

public final class Physical{ 

/**
 * Current table; a null slot means no physical page exists at that number.
 */
private static PhysicalPage physicalPage[] = new PhysicalPage[1024];
/**
 * Snapshot filled by initPage when its reinit flag is set; reinit restores physicalPage from it,
 * so pages allocated without that flag are dropped.
 */
private static PhysicalPage reinitPhysicalPage[] = new PhysicalPage[1024];

/**
 * No bounds check here; the long is cast to int and used directly as the array index.
 */
public static PhysicalPage physicalPage(long page){return physicalPage[(int)page];}
/**
 * A missing page counts as usage 0, so findUnusedPage treats both null slots and allocated but
 * unreferenced pages as free.
 */
public static int usage(long page){
	if(physicalPage[(int)page] == null) return 0;
	return physicalPage[(int)page].usage();}

/***************** control and watchpoint methods *****************/ 

public static void printPages(){
	for(int i = 0; i<PhysicalAddress.MAXPAGE; i++)
		if(physicalPage[i] != null)
			System.out.println("Page " + Long.toHexString(i)+
			" exists with usage " + usage(i));
	}

/**
 * Clears both tables, so afterwards no page exists and reinit restores nothing.
 */
public static void init(){for(int i = 0; i<PhysicalAddress.MAXPAGE; i++) physicalPage[i] = reinitPhysicalPage[i] =null;}
public static void reinit(){
	for(int i = 0; i<PhysicalAddress.MAXPAGE; i++) {
		// Slots with no snapshot become null again, discarding pages allocated since init without
		// the reinit flag.
		physicalPage[i] = reinitPhysicalPage[i];
		if(physicalPage(i) != null) physicalPage(i).reinit();}}

public static void initPage(boolean reinit, long page, long virtualPageAddress,
                     SymbolEntryList symbolEntryList, int mode) {
	/*create a new physical page*/
	if(usage(page) == 0)
		physicalPage[(int)page]= 
		    new PhysicalPage(virtualPageAddress,symbolEntryList,mode);
	// An existing page with nonzero usage is kept as is rather than replaced, and whatever now
	// sits in the slot becomes the snapshot.
	if(reinit) reinitPhysicalPage[(int)page] = physicalPage[(int)page];
	}

	/* find the first page that is not used and return it; throw an
	   exception if no free page found */
private static int findUnusedPage() throws DataException{
	// Linear scan from 0, so the lowest free page number is always chosen.
	for(int i = 0; i<PhysicalAddress.MAXPAGE; i++)
		if(usage(i) == 0) return i;
	// Raised when every page up to MAXPAGE has nonzero usage.
	throw new DataException(AlphaException.D_FAULT, 6L, -1L);}

/**
 * Returns the physical page number chosen, not an address.
 */
public static long initVirtualPage(boolean reinit,
	long virtualPageAddress, SymbolEntryList symbolEntryList,
				int mode) throws DataException{
	int page = findUnusedPage();
	initPage(reinit,page,virtualPageAddress,symbolEntryList,mode);
	return page;
	}

public static long initPageTablePage(boolean reinit) throws DataException{
	int page = findUnusedPage();
	// A page-table page uses its own physical page number as its virtual page address and has no
	// symbols. Every entry is made, as 0 (not VALID), so reading any of them raises no MachineCheck.
	initPage(reinit,page,page,null,PhysicalPage.PAGETABLE);
	// The index counts longwords and steps by 2, so each quadword entry is set through its low
	// longword with segment PTENTRY.
	for(long i = 0; i<Address.PAGELONGS; i+=2) physicalPage(page).setReinitMemory(reinit,i,0,PhysicalPage.PTENTRY);
	return page;
	}

/**
 * Visits only pages that exist; null slots are skipped.
 */
public static void clearWatchPoints(){
	for(long i = 0; i<PhysicalAddress.MAXPAGE; i++)
		if(physicalPage(i) != null)
		    physicalPage(i).clearWatchPoints();}

/**
 * The source slot must hold a page. The copy goes into the first free slot but is not put in the
 * reinit table, so reinit removes it.
 */
public static long copy(long page) throws DataException{
	/*allocate a new physical page*/
	long newPage = findUnusedPage();
	physicalPage[(int)newPage] = physicalPage[(int)page].copy();
	return newPage;
	}

	/* increment/decrement usage of a physical page */
public static void incrUsage(long page) throws DataException{
	// Unlike the accessors below, these check the page number's range first and report a bad page
	// with the same DataException used when no page is free.
	if(page < 0 || page >= PhysicalAddress.MAXPAGE || physicalPage(page) == null)
		throw new DataException(AlphaException.D_FAULT, 6L, -1L);
	physicalPage(page).incrUsage();}

public static void decrUsage(long page) throws DataException{
	if(page < 0 || page >= PhysicalAddress.MAXPAGE || physicalPage(page) == null)
		throw new DataException(AlphaException.D_FAULT, 6L, -1L);
	physicalPage(page).decrUsage();}

/***************** methods for accessing storage without checking */ 

public static Memory memory(long address) throws MachineCheck{
	/*check that address exists and is within physical address space*/
	long max =PhysicalAddress.getHigh(address);
	// The high part must be 0 for the address to lie inside the physical space.
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// Longword alignment: for example address 6 gives 6%4=2 and raises MachineCheck.
	if(max != 0 || physicalPage(page) == null || (address%4 != 0))
		throw new MachineCheck();
	// The page can exist while the cell at this index has not been created, which is also a
	// MachineCheck.
	if(physicalPage(page).memory(index) == null)
		throw new MachineCheck();
	return physicalPage(page).memory(index);
	}

public static SymbolEntryList symbolEntryList(long address){
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// Returns the list for the whole page, or null instead of throwing; no alignment is required.
	if(max != 0 || physicalPage(page) == null) return null;
	return physicalPage(page).symbolEntryList();
	}

public static void setReinitMemory(
	boolean reinit,long address,long data,int segment){
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// No checks are made, so the page must already exist.
	physicalPage(page).setReinitMemory(reinit,index,data,segment);
}

public static long readQuadUninit(long address) {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// A bad address yields 0, which cannot be told apart from a stored 0.
	if(max != 0 || physicalPage(page) == null || (address%8 != 0))
		return 0;
	return physicalPage(page).readQuadUninit(index);
	}

public static int readLongUninit(long address) {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// Same as readQuadUninit but needs only 4-byte alignment.
	if(max != 0 || physicalPage(page) == null || (address%4 != 0))
		return 0;
	return physicalPage(page).readLongUninit(index);
	}

public static int readLong(long address) throws MachineCheck{
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// Unchecked accesses skip watchpoints and go straight to the page.
	if(max != 0 || physicalPage(page) == null || (address%4 != 0))
		throw new MachineCheck();
	return physicalPage(page).readLong(index);
	}

public static long readQuad(long address) throws MachineCheck{
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// Quadwords need 8-byte alignment: address 12 passes the longword test but 12%8=4 raises
	// MachineCheck.
	if(max != 0 || physicalPage(page) == null || (address%8 != 0))
		throw new MachineCheck();
	return physicalPage(page).readQuad(index);
	}

public static void writeLong(long address, int data) throws MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	if(max != 0 || physicalPage(page) == null || (address%4 != 0))
		throw new MachineCheck();
	// The longword index picks the cell; the page writes it without watch checks.
	physicalPage(page).writeLong(index,data);
	}

public static void writeQuad(long address, long data) throws MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	if(max != 0 || physicalPage(page) == null || (address%8 != 0))
		throw new MachineCheck();
	// Alignment is checked here before PhysicalPage stores both halves of the quadword.
	physicalPage(page).writeQuad(index,data);
	}

/***************** methods for accessing storage and checking
                   watchpoints */ 

public static byte readByteCheck(long address) throws HaltSimulator, MachineCheck{
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	// The byte position selects the byte within the longword at index, so bytes need no alignment
	// test.
	int offset=PhysicalAddress.getBytePosn(address);
	if(max != 0 || physicalPage(page) == null)
		throw new MachineCheck();
	return physicalPage(page).readByteCheck(index,offset);
	}

public static short readWordCheck(long address) throws HaltSimulator, MachineCheck{
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	int offset=PhysicalAddress.getBytePosn(address);
	// Words must be at an even address; address 5 raises MachineCheck.
	if(max != 0 || physicalPage(page) == null || (address%2 != 0))
		throw new MachineCheck();
	return physicalPage(page).readWordCheck(index,offset);
	}

public static int readLongCheck(long address) throws HaltSimulator, MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	if(max != 0 || physicalPage(page) == null || (address%4 != 0))
		throw new MachineCheck();
	// Watchpoint checks happen inside the page call and may throw HaltSimulator.
	return physicalPage(page).readLongCheck(index);
	}

public static int execLongCheck(long address) throws HaltSimulator, MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	if(max != 0 || physicalPage(page) == null || (address%4 != 0))
		throw new MachineCheck();
	// Same tests as readLongCheck but the page applies the execute watch check instead of the read
	// check.
	return physicalPage(page).execLongCheck(index);
	}

public static long readQuadCheck(long address) throws HaltSimulator, MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	if(max != 0 || physicalPage(page) == null || (address%8 != 0))
		throw new MachineCheck();
	// Alignment is rejected here before any watchpoint is examined.
	return physicalPage(page).readQuadCheck(index);
	}

public static void writeByteCheck(long address, byte data) throws HaltSimulator, MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	int offset=PhysicalAddress.getBytePosn(address);
	if(max != 0 || physicalPage(page) == null)
		throw new MachineCheck();
	// As with readByteCheck, any byte address inside an existing page is accepted.
	physicalPage(page).writeByteCheck(index,offset,data);
	}

public static void writeWordCheck(long address, short data) throws HaltSimulator, MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	int offset=PhysicalAddress.getBytePosn(address);
	if(max != 0 || physicalPage(page) == null || (address%2 != 0))
		throw new MachineCheck();
	// Odd addresses are rejected before the write watch check runs.
	physicalPage(page).writeWordCheck(index,offset,data);
	}

public static void writeLongCheck(long address, int data) throws HaltSimulator, MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	if(max != 0 || physicalPage(page) == null || (address%4 != 0))
		throw new MachineCheck();
	// The page performs the write watch check before storing.
	physicalPage(page).writeLongCheck(index,data);
	}

public static void writeQuadCheck(long address, long data) throws HaltSimulator, MachineCheck {
	long max =PhysicalAddress.getHigh(address);
	long page =PhysicalAddress.getPage(address);
	int index=PhysicalAddress.getIndex(address);
	if(max != 0 || physicalPage(page) == null || (address%8 != 0))
		throw new MachineCheck();
	// Needs 8-byte alignment; the page receives the index of the low longword.
	physicalPage(page).writeQuadCheck(index,data);
	}

}

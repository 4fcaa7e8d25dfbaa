package STORAGE.PHYSICALMEMORY;

import ALU.Bits;

import ASSIGN.Assign;

import CODEFILE.SymbolEntryList;

import DISASSEMBLY.Disassembly;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import FORMAT.Name;

import GRAPHICS.GraphicsScreen;

import STORAGE.GENERAL.Storage;

import WATCH.CanWatch;
import WATCH.HaltSimulator;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/*=========================================================================
  This class is used to represent a single longword of physical memory. It
  also has information used to display its contents. Storage in this class
  is allocated for all valid storage locations in the virtual ALPHA address
  spaces.
  =======================================================================*/

public class Memory extends Storage {

/**
 * Width in bytes of one cell; each Memory holds a single longword, and a quadword is this cell
 * paired with its buddy.
 */
public final static int SIZE=4;/*size of a longword*/
public static final long MASK=0xFFFFFFFFL;

private long virtualAddress;/*virtual address of the storage*/
private SymbolEntryList symbolEntryList;/*symbol list for the address*/

/*Every Memory location representing 8 bytes will have its buddy adjacent to it*/
/*Every Memory location representing 4 bytes will have the same buddy, so that*/
/*changes to a longword can be reflected in the corresponding quadword*/
private Memory buddy;

	/* count of pointers to this memory cell */
private int refCount;

public long virtualAddress(){return virtualAddress;}
public SymbolEntryList symbolEntryList(){return symbolEntryList;}

	/* constructor */
public Memory(Disassembly disassembly, long virtualAddress,
                int data, SymbolEntryList symbolEntryList){
	// The initial data is masked to the low 32 bits and sized to SIZE bytes.
	super(new CanWatch(), new Name(Name.NAME_MEMORY, virtualAddress), disassembly,
	      new Assign(data & MASK, MASK, SIZE));
	this.virtualAddress=virtualAddress;
	this.symbolEntryList=symbolEntryList;}

public void setReinit(boolean enabled, long data){
	refCount=0;/*make sure no pointers initially*/
	super.setReinit(enabled, data);}

public void init(){
	refCount=0;/*make sure no pointers initially*/
	super.init();}

public void reinit(){
	refCount=0;/*make sure no pointers initially*/
	super.reinit();}

public Memory copy(){
	// The copy gets this cell's 32-bit value and watch flags but no buddy, and its refCount starts
	// at zero. setBuddy must be called before it is written or disassembled.
	Memory result = new Memory(this.disassembly(), virtualAddress, readLong(),symbolEntryList);
	result.assignWatchFlags(watch().watchFlags());
	return result;
	}

/********* buddy and disassembly methods */

public void setBuddy(Memory buddy){this.buddy=buddy;}

public final String disassemble(){
	/*fetch disassembly from bigger of longwords*/
	Disassembly whichDisassembly;
	// The quadword-aligned cell of a pair decides whether the pair is shown as two longwords or as
	// one quadword.
	if(virtualAddress % 8 == 0) whichDisassembly = this.disassembly();
	else whichDisassembly = buddy.disassembly();
	switch(whichDisassembly.size()) {
		case 4:
			return disassembly().disassemble(readLong());
		case 8:
			try{
				/*only display disassembly in leftmost longword of quadword*/
				if(virtualAddress%8 != 0) return "";
				else return whichDisassembly.disassemble(readQuad());
			}
			catch(MachineCheck e){
				return "Unable to read virtual address " + Long.toHexString(virtualAddress);
			}
		default: return "Invalid disassembly size";}}

public int colorIndex(){
	// The upper longword of a quadword pair takes its colour from the aligned buddy, so both
	// halves display alike.
	if(virtualAddress % 8 == 0) return super.colorIndex();
	else {
		switch(buddy.disassembly().size()) {
			case 4: return super.colorIndex();
			case 8: return buddy.colorIndex();
			default: throw new Error("Invalid disassembly size");}}}

/*********** reading and writing methods */

/*use buddies for byte and word access so changes are reflected in quadword*/

public byte readByte(int offset){// 0<=offset<=3
	return super.readByte(offset);}

public short readWord(int offset){// 0<=offset<=2
	return super.readWord(offset);}

public int readLong(){
	return (int)read();}

public int execLong(){
	return (int)exec();}

/**
 * The offset counts nibbles, so a 4-byte cell has eight positions.
 */
public void writeNibble(int offset, byte data){/*0<=offset<=7*/
	super.writeNibble(offset, data);
	buddy.storageAltered();}/*storageAltered will change color*/

public void writeByte(int offset, byte data){// 0<=offset<=3
	super.writeByte(offset, data);
	buddy.storageAltered();}/*storageAltered will change color*/

public void writeWord(int offset, short data){// 0<=offset<=2
	super.writeWord(offset, data);
	buddy.storageAltered();}/*storageAltered will change color*/

public void writeLong(int data){
	write(data);
	buddy.storageAltered();}/*storageAltered will change color*/

	/* routines for accessing values that span both longwords in a page */
	
public long readQuadUninit(){
	// No alignment or watch check is done here. The buddy supplies the high 32 bits and this cell
	// the low 32. For example, this=0x89ABCDEF and buddy=0x01234567 give 0x0123456789ABCDEF.
	long result = 0;
	result = Bits.setField(result, 32, 32, buddy.read());
	result = Bits.setField(result, 0, 32, read());
	return result;}

public long readQuad() throws MachineCheck{/*get quadword from word location*/
	long result = 0;
	// Only the aligned cell may start a quadword, because it holds the low half.
	if(virtualAddress % 8 != 0) throw new MachineCheck();
	result = Bits.setField(result, 32, 32, buddy.read());
	result = Bits.setField(result, 0, 32, read());
	return result;}

public void writeQuad(long  data) throws MachineCheck{/*store quadword into word location*/
	if(virtualAddress % 8 != 0) throw new MachineCheck();
	// The low 32 bits stay here and the high 32 bits go to the buddy, matching the layout readQuad
	// expects.
	write( (int)data);
	buddy.write( (int)(data >>32));}


/**
 * The watch check runs before the access, so a HaltSimulator leaves the cell untouched.
 */
public byte readByteCheck(int offset) throws HaltSimulator{// 0<=offset<=3
	watch().readCheck();
	return readByte(offset);}

public short readWordCheck(int offset) throws HaltSimulator{// 0<=offset<=2
	watch().readCheck();
	return readWord(offset);}

public int readLongCheck() throws HaltSimulator{
	watch().readCheck();
	return readLong();}

public int execLongCheck() throws HaltSimulator{
	watch().execCheck();
	return execLong();}

public void writeByteCheck(int offset, byte data) throws HaltSimulator{// 0<=offset<=3
	watch().writeCheck();
	writeByte(offset, data);}

public void writeWordCheck(int offset, short data) throws HaltSimulator{// 0<=offset<=2
	watch().writeCheck();
	writeWord(offset, data);}

public void writeLongCheck(int data) throws HaltSimulator{
	watch().writeCheck();
	writeLong(data);}

public long readQuadCheck() throws HaltSimulator, MachineCheck{/*get quadword from word location*/
	// Alignment is tested before any watchpoint, so a misaligned access raises MachineCheck
	// without triggering a watch. Both halves' read watchpoints are checked.
	if(virtualAddress % 8 != 0) throw new MachineCheck();
	watch().readCheck();
	buddy.watch().readCheck();
	return readQuad();}

public void writeQuadCheck(long  data) throws HaltSimulator, MachineCheck{/*store quadword into word location*/
	// Both halves' write watchpoints must pass before either longword is changed.
	if(virtualAddress % 8 != 0) throw new MachineCheck();
	watch().writeCheck();
	buddy.watch().writeCheck();
	writeQuad(data);}

/********* size methods */

public final void setSize(int size){
	super.setSize(size);
	buddy.storageAltered();
	}/*storageAltered will change color*/

public void setColorIndex(int index){
	super.setColorIndex(index);
	buddy.storageAltered();
	}/*storageAltered will change color*/

/************* refCount method */

public void incrRef(){refCount++;}
/**
 * The count is clamped at zero, so an extra decrement cannot make it negative.
 */
public void decrRef(){if(refCount>0) refCount--;}

/*************** graphics methods */

public void paint(Graphics g, int language, Rectangle clip){
	// The order matters: background first, then the reference marker, then the text, so the text
	// stays on top.
	paintBackground(g, language, clip, getBackground(), getHighlight());
	if(refCount>0){
		Rectangle rect=g.getClipBounds();/*do this inside paint method*/
		FontMetrics f=g.getFontMetrics(GraphicsScreen.font());
		int width=f.charWidth('0');
		g.setColor(Color.magenta);
		// A one-character magenta bar in the fourth character column marks a cell with references.
		g.fillRect(width*3,rect.y,width,rect.height);}/*show references*/
	paintText(g);
}

}

package INTERFACE;

import CODEFILE.AlphaCodeFile;

import DISPLAY.Iface;
import DISPLAY.IfaceError;
import DISPLAY.TextLine;

import EXECUTION.EXECUTE.Simulator;

import GRAPHICS.GraphicsScreen;

import INTERFACE.MEMORYIFACE.MemoryIface;
import INTERFACE.REGSIFACE.RegsIface;
import INTERFACE.SIMPLETERMINALIFACE.SimpleTerminalIface;
import INTERFACE.TERMINALIFACE.TerminalIface;
import INTERFACE.TRACEIFACE.TraceIface;

import STORAGE.CPU.CPU;

// Class used to store the descriptors for all interfaces at once, including
// extra types for the trace interface, the simple terminal one, and the
// 16 terminal interfaces.

public class IfaceTable
{
	/**
	 * This sets the size of the terminal table, so terminal IDs are 0 to MAXTERM - 1.
	 */
	public static final int MAXTERM = 16;  // maximum number of terminals

	// saved values to be reinitialized

	private static MemoryIface 	reinitPageTable;

	// original values of the kernel and user memory interfaces

	private static MemoryIface[] reinitKernel = new MemoryIface[CPU.MAXASN];
	private static MemoryIface[] reinitUser = new MemoryIface[CPU.MAXASN];

	// original values of AlphaCodeFile table for user interfaces

	private static AlphaCodeFile[] reinitUserFile = new AlphaCodeFile[CPU.MAXASN];

	// all interface descriptors except terminals

	// text interface for machine trace
	private static TraceIface 	trace;

	// register interface (may not be there)
	private static RegsIface 	regs;

	// memory interfaces
	private static MemoryIface 	pal;
	private static MemoryIface 	pageTable;
				// 8 kernel processes at most, just for simplicity
	private static MemoryIface[] 	kernel = new MemoryIface[CPU.MAXASN];
				// 8 user processes at most, just for simplicity
	private static MemoryIface[]    user = new MemoryIface[CPU.MAXASN];

	// AlphaCodeFile descriptor for pal, kernel, and user 0-7

	private static AlphaCodeFile 	palFile;
	private static AlphaCodeFile	kernelFile;
	private static AlphaCodeFile[]	userFile = new AlphaCodeFile[CPU.MAXASN];

	// simple (automatically sized) terminal
	private static SimpleTerminalIface simpleTerminal;

	// array of terminal interface descriptors; entry is null if the
	// slot is not in use.

	private static TerminalIface[] terminal = new TerminalIface[MAXTERM];

	// methods to access tables

	public static TraceIface trace()
	{
		return trace;
	}

	public static RegsIface regs()
	{
		return regs;
	}

	public static MemoryIface pal()
	{
		return pal;
	}

	public static MemoryIface pageTable()
	{
		return pageTable;
	}

	/**
	 * The index must be 0 to 7.
	 */
	public static MemoryIface user(int index)
	{
		return user[index];
	}

	public static MemoryIface kernel(int index)
	{
		return kernel[index];
	}

	// look up interface name (really title) in table.

	public static Iface iface(String name)
	{
		// The first match wins, in this order: trace, simple terminal, regs, pal, page table, then
		// user before kernel in each slot, then terminals. A null name returns null.
		if (name == null)
			return null;	   // an interface isn't null
		if (trace != null && name.equals(trace.title()))
			return trace;
		if (simpleTerminal != null && 
			name.equals(simpleTerminal.title()))
			return simpleTerminal;
		if (regs != null && name.equals(regs.title()))
			return regs;
		if (pal != null && name.equals(pal.title()))
			return pal;
		if (pageTable != null && name.equals(pageTable.title()))
			return pageTable;
		for (int p = 0; p < CPU.MAXASN; p++) {
			if (user[p] != null && 
				name.equals(user[p].title()))
				return user[p];
			if (kernel[p] != null && 
				name.equals(kernel[p].title()))
				return kernel[p];
		}
		for (int t = 0; t < MAXTERM; t++)
			if (terminal[t] != null && 
				name.equals(terminal[t].title()))
				return terminal[t];
		return null;
	}

	public static AlphaCodeFile palFile()
	{
		return palFile;
	}

	public static AlphaCodeFile kernelFile()
	{
		return kernelFile;
	}

	public static AlphaCodeFile userFile(int index)
	{
		return userFile[index];
	}

	public static SimpleTerminalIface simpleTerminal()
	{
		return simpleTerminal;
	}

	// returns entry, null if no terminal allocated

	public static TerminalIface terminal(int proNo)
	{
		return terminal[proNo];
	}

	// methods to enter Iface pointers into table.

	public static void setPal(MemoryIface inPal)
	{
		// The screen swap is passed the outgoing descriptor, so it must run before the assignment;
		// it is skipped in batch mode. pal has no reinit copy, so init leaves it unchanged.
		if (!Simulator.batchMode())
			GraphicsScreen.replaceIface(pal, inPal, false); 
		pal = inPal;
	}

	public static void setPageTable(boolean reinit, 
							MemoryIface inPageTable)
	{
		if (!Simulator.batchMode())
			GraphicsScreen.replaceIface(pageTable, inPageTable, false); 
		pageTable = inPageTable;
		// Only a call with reinit set records the value that init and reinit restore; entries
		// never recorded come back as null.
		if (reinit)
			reinitPageTable = inPageTable;
	} 

	public static void setKernel(boolean reinit, int index, 
							MemoryIface inIface)
	{
		if (!Simulator.batchMode())
			GraphicsScreen.replaceIface(kernel[index], inIface, false);
		kernel[index] = inIface;
		if (reinit)
			reinitKernel[index] = inIface;
	}

	public static void setUser(boolean reinit, int index, 
							MemoryIface inIface)
	{
		if (!Simulator.batchMode())
			GraphicsScreen.replaceIface(user[index], inIface, false);
		user[index] = inIface;
		if (reinit)
			reinitUser[index] = inIface;
	}

	/**
	 * The pal and kernel files are not restored by init or reinit.
	 */
	public static void setPalFile(AlphaCodeFile inFile)
	{
		palFile = inFile;
	}

	public static void setKernelFile(AlphaCodeFile inFile)
	{
		kernelFile = inFile;
	}

	public static void setUserFile(boolean reinit, int index, 
							AlphaCodeFile inFile)
	{
		userFile[index] = inFile;
		if (reinit)
			reinitUserFile[index] = inFile;
	}

	public static void setTerminal(int proNo, TerminalIface inTerm)
    	{
		if (!Simulator.batchMode())
			GraphicsScreen.replaceIface(terminal[proNo], inTerm, true);
		terminal[proNo] = inTerm;
	}

	// methods to display and scroll windows

	// writes String to machine trace, i.e. trace window, on single line.

	public static void println(String aString)
	{
		// In batch mode there is no trace window, so output goes to System.err. Otherwise trace
		// must exist, so startup must have run first.
		if (Simulator.batchMode()) {
			System.err.println(aString); 
						// no trace window in batch mode
			return;
		}
		trace.addPlus(new TextLine(aString));    

			// bring trace window to front if toggle says
			// that we update on new instructions.
		if (GraphicsScreen.traceToFront())
			GraphicsScreen.bringToFront(trace());

		GraphicsScreen.scrollRefreshIface(trace);  // It scrolls.
	}

	/**
	 * For example, error("load", "bad address") prints "load: bad address".
	 */
	public static void error(String locus, String desc)
	{
		println(locus + ": " + desc);
	}

	// usage counting for terminal descriptors; a terminal is
	// released when its usage drops to zero.

	public static void incrTerminalUsage(int index) throws IfaceError
	{
		if (index < 0 || index >= MAXTERM || terminal[index] == null)
			throw new IfaceError("Illegal terminal ID");
		terminal[index].incrUsage();		
	}

	public static void decrTerminalUsage(int index) throws IfaceError
	{
		if (index < 0 || index >= MAXTERM || terminal[index] == null)
			throw new
			    IfaceError("Illegal terminal ID");
		terminal[index].decrUsage();		
		// Releasing the slot at zero, and its pane, lets obtainTerminal reuse it.
		if (terminal[index].usage() == 0)
			setTerminal(index, null);
	}

	// obtains the next open terminal; throws when the table is full.

	public static int obtainTerminal() throws IfaceError
	{
		// This takes the lowest free slot; the returned index is the ID used by incrTerminalUsage
		// and decrTerminalUsage.
		for (int i = 0; i < MAXTERM; i++)
			if (terminal[i] == null) {
				setTerminal(i, new TerminalIface(
					CPU.device().receiveReg(), i));

				return i;
			}
		throw new IfaceError("Terminal table full");
	}

	// methods to start up, initialize, and finish tables

	// obtain descriptors for all text and graphical interface classes

	public static void startup()
	{
		// This must run before init, reinit, clear or println, which dereference trace and
		// simpleTerminal without a null check.
		trace = new TraceIface();
		simpleTerminal = new SimpleTerminalIface();
		regs = new RegsIface();
	}

	// cf. finish.  restore memory interfaces and user files to their
	// reinit values and drop all terminal descriptors.

	public static void init()
	{
		simpleTerminal.init();

		// Each screen swap is given the outgoing descriptor, so it has to come before the table
		// entry is overwritten.
		if (!Simulator.batchMode())
			GraphicsScreen.replaceIface(pageTable, reinitPageTable, false); 
		pageTable = reinitPageTable;	// may be null?

		for (int p = 0; p < CPU.MAXASN; p++) {
			if (!Simulator.batchMode())
				GraphicsScreen.replaceIface(
					kernel[p], reinitKernel[p], false);
			kernel[p] = reinitKernel[p];
			if (!Simulator.batchMode())
				GraphicsScreen.replaceIface(
					user[p], reinitUser[p], false);
			user[p] = reinitUser[p];

			userFile[p] = reinitUserFile[p];

		}
		// All terminals are dropped regardless of their usage count.
		for (int t = 0; t < MAXTERM; t++) {

			if (!Simulator.batchMode()) {
				GraphicsScreen.replaceIface(terminal[t], null, true);
			}
			terminal[t] = null;
		}
	}

	// like init, but also clears the trace

	public static void reinit()
	{

		// The trace is cleared first; the rest matches init step for step, so a change to one
		// needs the same change in the other.
		trace.clear();
		simpleTerminal.init();
		if (!Simulator.batchMode())
			GraphicsScreen.replaceIface(pageTable, reinitPageTable, false); 
		pageTable = reinitPageTable;	// may be null?

		for (int p = 0; p < CPU.MAXASN; p++) {
			if (!Simulator.batchMode())
				GraphicsScreen.replaceIface(
					kernel[p], reinitKernel[p], false);
			kernel[p] = reinitKernel[p];
			if (!Simulator.batchMode())
				GraphicsScreen.replaceIface(
					user[p], reinitUser[p], false);
			user[p] = reinitUser[p];


			userFile[p] = reinitUserFile[p];
		}
		for (int t = 0; t < MAXTERM; t++) {
			if (!Simulator.batchMode()) {
				GraphicsScreen.replaceIface(terminal[t], null, true);
			}
			terminal[t] = null;
		}
	}

	public static void clear()
	{
		trace.clear();
		simpleTerminal.clear();
	}

	// destroy all descriptors and reinit-descriptors, w/o refresh
	// (compare init or reinit, which don't destroy all -Reinit values).

	public static void finish()
	{
	// set everything to null so storage can be reclaimed.
	// cf. init and reinit

	reinitPageTable = null;
	// After this, startup recreates only trace, simpleTerminal and regs. The arrays stay null, so
	// every indexed getter or setter throws NullPointerException.
	reinitKernel = null;
	reinitUser = null;
	reinitUserFile = null;

	trace = null;
	regs = null;
	pal = null;
	pageTable = null;
	kernel = null;
	user = null;
	simpleTerminal = null;
	terminal = null;
	}

}  // class IfaceTable

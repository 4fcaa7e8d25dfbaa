package EXECUTION.EXECUTE;

import ALU.INTEGER.Int64;

import ASSEMBLER.ASSEM.InstructionTable;

import CODEFILE.LoadError;

import DISASSEMBLY.PALMode;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.ALPHAEXCEPTION.DataException;
import EXECUTION.FILE.FileConfig;
import EXECUTION.VIRTUALMEMORY.VMEM;

import GRAPHICS.GraphicsScreen;

import JALVOTIX.Instruction;

import INTERFACE.IfaceTable;
import INTERFACE.TRACEIFACE.TraceLine;

import SIMULATOR.Main;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;

import USERERROR.UserError;

import WATCH.HaltSimulator;
import WATCH.Time;
import WATCH.Watch;

import java.io.File;

/** Provides the Alpha Environment Simulator startup, execution and shutdown functions.*/

public final class Simulator extends Thread{

/** Signals whether the simulator is running in batch mode, default value is false.*/
private static boolean batchMode = false;
  /** Returns true if the simulator is running in batch mode.*/
	public static boolean batchMode(){return batchMode;}

/** Signals whether the simulator is running in echo mode, default value is false.*/
private static boolean echoMode = false;
  /** Returns true if the simulator is running in echo mode.*/
	public static boolean echoMode(){return echoMode;}

/** Signals whether the simulator is running in trace mode, default value is <samp>false</samp>.*/
private static boolean traceMode = false;
  /** Returns true if the simulator is running in trace mode.*/
	public static boolean traceMode(){return traceMode;}

/** Default maximum number of lines in the trace window display.*/
private static int maxLine =  1000;
	/** Returns the maximum number of lines in the trace window display.*/
  public static int maxLine(){return maxLine;}

/** Default maximum number of columns in the trace window display.*/
private static int maxCol = 200;
  /** Returns the maximum number of columns in the trace window display.*/
  public static int maxCol(){return maxCol;}

/** Configuration file given on the command line, loaded at startup.*/
private static File initConfigFile = null;

//simulator operational states

/** Simulator started up, no files specified.*/
public static final int STATE_STARTUP = 0;
/** Simulator restarted (load error occurred), no files loaded.*/
public static final int STATE_RESTART = 1;
/** Simulator stopped, files loaded.*/
public static final int STATE_STOP    = 2;
/** Simulator stepping.  Instruction is step executed and then state changed to <samp>STATE_STOP.</samp>*/
public static final int STATE_STEP    = 3;
/** Simulator updating.*/
public static final int STATE_UPDATE  = 4;
/** Simulator running.*/
public static final int STATE_RUN     = 5;
/** Simulator Exited.*/
public static final int STATE_EXIT    = 6;
/** Simulator reading.*/
public static final int STATE_READ    = 7;
/** Simulator reverse stepping.*/
public static final int STATE_REVERSE_STEP    = 8;
/** Simulator reverse updating.*/
public static final int STATE_REVERSE_UPDATE  = 9;
/** Simulator reverse running.*/
public static final int STATE_REVERSE_RUN     = 10;

/** Returns the external simulator state text for the given simulator state.
  @param state Simulator state to be converted.
  @return the state's text*/
public static String stateText(int state){
	switch(state){
	case STATE_STARTUP:        return "STATE_STARTUP";
	case STATE_RESTART:        return "STATE_RESTART";
	case STATE_STOP:           return "STATE_STOP";
	case STATE_STEP:           return "STATE_STEP";
	case STATE_UPDATE:         return "STATE_UPDATE";
	case STATE_RUN:            return "STATE_RUN";
	case STATE_EXIT:           return "STATE_EXIT";
	case STATE_READ:           return "STATE_READ";
	case STATE_REVERSE_STEP:   return "STATE_REVERSE_STEP";
	case STATE_REVERSE_UPDATE: return "STATE_REVERSE_UPDATE";
	case STATE_REVERSE_RUN:    return "STATE_REVERSE_RUN";
	// Any value outside the known states gets a generated name, e.g. 42 gives "STATE_42".
	default:                   return "STATE_" + state;
  }
	}

/** Startup simulator request. */
public static final int REQUEST_STARTUP        = 10;

/** Restart simulator request. */
public static final int REQUEST_RESTART        = 11;

/** Load simulator request. */
public static final int REQUEST_LOAD        = 12;

/** Re-init simulator request. */
public static final int REQUEST_REINIT      = 13;

/** Rerun simulator request. */
public static final int REQUEST_RERUN       = 14;

/** Stop simulator request. */
public static final int REQUEST_STOP        = 15;

/** Step simulator request. */
public static final int REQUEST_STEP        = 16;

/** Update simulator request. */
public static final int REQUEST_UPDATE      = 17;

/** Run simulator request. */
public static final int REQUEST_RUN         = 18;

/** Exit simulator request. */
public static final int REQUEST_EXIT        = 19;

/** Rerun update simulator request. */
public static final int REQUEST_RERUNUPDATE = 20;

/** Reverse step simulator request. */
public static final int REQUEST_REVERSE_STEP        = 21;

/** Reverse update simulator request. */
public static final int REQUEST_REVERSE_UPDATE      = 22;

/** Reverse run simulator request. */
public static final int REQUEST_REVERSE_RUN         = 23;

/** Returns the simulator request text.*/
public static String requestText(int request){
	switch (request) {
	case REQUEST_STARTUP:        return "REQUEST_STARTUP";
  case REQUEST_RESTART:        return "REQUEST_RESTART";
	case REQUEST_LOAD:           return "REQUEST_LOAD";
  case REQUEST_REINIT:         return "REQUEST_REINIT";
  case REQUEST_RERUN:          return "REQUEST_RERUN";
  case REQUEST_STOP:           return "REQUEST_STOP";
	case REQUEST_STEP:           return "REQUEST_STEP";
	case REQUEST_UPDATE:         return "REQUEST_UPDATE";
  case REQUEST_RUN:            return "REQUEST_RUN";
	case REQUEST_EXIT:           return "REQUEST_EXIT";
	case REQUEST_RERUNUPDATE:    return "REQUEST_RERUNUPDATE";
	case REQUEST_REVERSE_STEP:   return "REQUEST_REVERSE_STEP";
	case REQUEST_REVERSE_UPDATE: return "REQUEST_REVERSE_UPDATE";
	case REQUEST_REVERSE_RUN:    return "REQUEST_REVERSE_RUN";
	// Any value outside the known requests gets a generated name, e.g. 5 gives "REQUEST_5".
	default: return "REQUEST_" + request;
  }
  }

// Simulator static utilities

/** Starts up the static components of the simulator.
  @throws UserError A startup component failed.*/
public static void startup() throws UserError {
//Watch threads
  Watch.startup();
//InstructionTable
  InstructionTable.createTable();
//CPU
  CPU.startup();
//Interface table
  IfaceTable.startup();
// Batch mode starts neither the graphics screen nor the file chooser, so nothing on the batch path
// may rely on them.
if (!batchMode){
  //Graphics Screen
  GraphicsScreen.startup();
//File Chooser
  FileConfig.startup();
  }
  }

/** Restarts the simulator components without loading any files.*/
public static void restartup() throws UserError {
//Watch threads
  Watch.init();
//CPU
  CPU.init();
//Interface table
  IfaceTable.init();
if (!batchMode){
//Graphics Screen
  GraphicsScreen.init();
  }
  }

/** Initiates the simulator.
  @throws HaltSimulator The simulator was halted during initialisation.
  @throws UserError An initialisation component failed.
  @throws Exception An unexpected Java exception has occurred.
  @throws DataException A data exception has occurred.*/
public static void init()
  throws UserError, HaltSimulator, Exception, DataException {
//Watch threads
  Watch.init();
//Graphics Screen
  if (!batchMode)GraphicsScreen.init();
//Interface table
  IfaceTable.init();
//CPU
  CPU.init();
//Physical memory
  Physical.init();
//File configuration
  FileConfig.init(); }

/** Reinitiates the simulator with the currently loaded files.*/
public static void reinit() throws UserError {
//Force garbage collection
  System.gc();
//Watch threads
  Watch.reinit();
//Graphics Screen
  if (!batchMode)GraphicsScreen.reinit();
//Interface table
  IfaceTable.reinit();
//CPU
  CPU.reinit();
//Physical memory
  Physical.reinit();
  }

/** Finishes the simulator execution.*/
public static void finish(){
//Graphics screen
  if (!batchMode){GraphicsScreen.finish();}
  System.err.println("Exiting...");
//Interface Table
  IfaceTable.finish();
//Force garbage collection
  System.gc();
  }

/** Loads the files to be simulated based on the current <samp>FileConfig</samp> settings.
 * If any of the pal, kernel or user files is not set the user is prompted to choose a load
 * configuration file.
 * @throws LoadError Can't load the code files.
 */
public void load() throws LoadError{
  //force garbage collection
  System.gc();
  // The file chooser is called only if the pal, kernel or user file is unset. Every failure is
  // reported and rethrown as a LoadError. The specific catches must precede Exception and Error,
  // or they would never be reached.
  try{
  //prompt user for load configuration file if any one of the core component files isn't set;
  //batch mode has no file chooser, so init reports the missing file
    if( !batchMode && (FileConfig.pal()== null
    	||FileConfig.kernel()== null
    	||FileConfig.user()== null)
    ) FileConfig.fileChooser().chooseLoadConfigFile();
  //init    	
  	init();
  	}
  catch (HaltSimulator e){
    IfaceTable.error("Halt Simulator", "");
     throw(new LoadError("Halted while loading code file"));
    }
  catch (UserError e){
    IfaceTable.error("User Error", e.getMessage());
    if(Main.debug) e.printStackTrace();
    throw(new LoadError("User Error while loading file"));
    }
  catch (AlphaException e){
    IfaceTable.error("AlphaException", e.getMessage());
    if(Main.debug) e.printStackTrace();
    throw(new LoadError("AlphaException while loading file"));
    }
  catch (Exception e){
    IfaceTable.error("Exception", e.getMessage());
    if(Main.debug) e.printStackTrace();
    throw(new LoadError("Exception while loading file"));
    }
  catch (Error e){
    IfaceTable.error("Error", e.getMessage());
    if(Main.debug) e.printStackTrace();
    throw(new LoadError("Error while loading file"));
    }
  // Reached only when loading succeeded.
  System.gc();  }


//Simulator run time

/** The simulator application*/
private static Simulator simulator = null;
/** Returns the simulator application.*/
public static Simulator simulator(){ return simulator; }

/** The current simulator state.*/
private int state = STATE_STARTUP;
/** The current simulator request.*/
private int request  = REQUEST_STARTUP;
/** True if the memory data structures are inited*/
private boolean memoryInitialised = false;

/** Constructor for the simulator.*/
public Simulator(){
//security setting
if (!batchMode) System.setSecurityManager(new SecurityChecker());
//start up all static components
  try{startup();}
  catch(UserError e){ System.err.println(e.getMessage()); throw new Error(e.getMessage()); }
  }

/** The application entry point.  Creates and starts a simulator.
  @param cmdArgs arguments passed on the command line.*/
public static void main(String[] cmdArgs) {
//parse command arguments
  if(cmdArgs!=null){
    for(int i=0; i < cmdArgs.length; i++ ){
	  	if(cmdArgs[i].equals("-batch")){
	  	  // -batch must be followed by a file name; i at the last index means there is none.
	  	  if(i >= cmdArgs.length-1) {
          throw new Error("Missing configuration file");
          }
        else if(initConfigFile!=null) {
          throw new Error("Already specified configuration file");
          }
	  	  batchMode = true;
	  	  // The pre-increment consumes the file name so the loop does not read it as another
	  	  // argument.
	  	  initConfigFile = new File(cmdArgs[++i]);
	  		continue;
        }
      if(cmdArgs[i].equals("-debug")){
		  	  Main.debug = true;
    		  continue;
        }
	  	if(cmdArgs[i].equals("-echo")){
	  	  echoMode = true;
          continue;
	  		}
	  	if(cmdArgs[i].equals("-trace")){
	  	  traceMode = true;
          continue;
	  		}
	  	if(cmdArgs[i].equals("-maxLine")){
	  	  if(i >= cmdArgs.length-1) throw new Error("Missing maxLine value");
	  		else {
	  		  // Only a parse failure is rejected here.
	  		  try { maxLine = Integer.parseInt(cmdArgs[++i]); }
 	  		    catch (NumberFormatException e) { throw new Error("Invalid maxLine value"); }
	  			}
	  		continue;
	  		}
	  	if(cmdArgs[i].equals("-maxCol")){
	  	  if(i >= cmdArgs.length-1) throw new Error("Missing maxCol value");
	  		else {
	  		  try { maxCol = Integer.parseInt(cmdArgs[++i]); }
 	  		    catch (NumberFormatException e) { throw new Error("Invalid maxCol value"); }
	  			}
	  		continue;
	  		}
	  	// Any argument that is not a flag names the configuration file. Only one is accepted, and
	  	// combining it with -batch throws in either order.
	  	if(initConfigFile!=null) {throw new Error("Already specified configuration file");}
      batchMode = false;
	  	initConfigFile = new File(cmdArgs[i]);
	  }
  }
//create simulator and run
  simulator = new Simulator();
//set to minimal priority
  simulator.setPriority(MIN_PRIORITY);
  // run() executes on the new thread and main returns at once.
  simulator.start();
}

/** The main simulator execution function.*/
public synchronized void run(){
	// run holds this object's monitor for its whole life. setRequest can only take it while this
	// thread is inside wait().
	scrollUpdate();
//Execution loop
	if (batchMode){
	  try{
  //load initial configuration
      FileConfig.loadFileConfig(initConfigFile);
      load();
      state = STATE_RUN;
      // This loop ends only by an exception. A HaltSimulator ends the batch run silently, and
      // every path then reaches finish and exit.
      while (true){ performInstruction(); }
      }
    catch (LoadError e){
      System.err.println("LoadError: " + e.getMessage());
      if(Main.debug) e.printStackTrace();
      }
    catch (HaltSimulator e){
      }
    catch (UserError e){
      System.err.println("User Error: " + e.getMessage());
      if(Main.debug) e.printStackTrace();
      }
    catch (Exception e){
      System.err.println("Exception: " + e.getMessage());
      if(Main.debug) e.printStackTrace();
      }
    catch (Error e){
      System.err.println("Error: " + e.getMessage());
      if(Main.debug) e.printStackTrace();
      }  
	  }
	  else {
    while(state != STATE_EXIT){
      simulatorAction();
      // setSimulatorRequest interrupts before calling setRequest. Seeing the flag, this thread
      // waits, which frees the monitor so the new request can be stored and notified.
      while(Thread.interrupted()){
        try { wait(); } catch (InterruptedException f){}
        }
      }
    }  
//finish and exit
  finish();
  System.exit(0);
  }

/** Performs next simulator action based on the simulator state and/or the simulator request flag.*/
private void simulatorAction(){
  try{
    switch(request){

    case REQUEST_STARTUP:
      state = STATE_STARTUP;
      IfaceTable.println("No Files Specified ...");
      // The command-line configuration is applied once, then dropped so a later STARTUP request
      // does not reapply it.
      if  (initConfigFile != null) {
        FileConfig.loadFileConfig(initConfigFile);
        initConfigFile = null;
        }
      wait();
      // Clears an interrupt flag left pending after the wake-up, so it is not carried into the
      // next action.
      Thread.interrupted();
      break;
    	  
    case REQUEST_RESTART:
      state = STATE_RESTART;
      restartup();
      IfaceTable.println("No Files Loaded ...");
      wait();
      Thread.interrupted();
      break;

    case REQUEST_LOAD:
      // With state STOP, performInstruction fetches the instruction at the PC and then halts before
      // decoding it. The resulting HaltSimulator sets the request to STOP.
      load();
      state = STATE_STOP;
      request = REQUEST_STOP;
      performInstruction();
      break;

    case REQUEST_REINIT:
      switch(state){
      case STATE_STARTUP:
      // Nothing is loaded yet in these states, so the files are loaded instead.
      case STATE_RESTART: load(); break;
      default:
        // Reload only when the file configuration changed; otherwise reinit restarts the files
        // already loaded.
        if  ( FileConfig.isChanged() ) load();
        else reinit();
        }
      state = STATE_STOP;
      request = REQUEST_STOP;
      performInstruction();
      break;

    case REQUEST_RERUN:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      default:
        if  ( FileConfig.isChanged() ) load();
        else reinit();
        }
      state = STATE_RUN;
      // The request stays RUN, so each pass of the run loop executes one more instruction.
      request = REQUEST_RUN;
      performInstruction();
      break;

    case REQUEST_STOP:
      switch(state){
      case STATE_STARTUP: IfaceTable.println("No Files Specified ..."); break;
      case STATE_RESTART: IfaceTable.println("No Files Loaded ..."); break;
      // Only states with loaded files move to STOP.
      default:            IfaceTable.println("Ready ..."); state = STATE_STOP;
        }
      if  (GraphicsScreen.traceToFront()) GraphicsScreen.bringToFront(IfaceTable.trace());
      // Resets the instruction count and blocks until setRequest notifies or an interrupt arrives.
      scrollUpdate(); Watch.clearNonStopCount(); wait(); Thread.interrupted();
      break;

    case REQUEST_STEP:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      // One instruction is executed in STEP state. The STOP pass that follows fetches the next one
      // and halts, so stepping executes exactly one.
      default: state = STATE_STEP; performInstruction();
        }
      state = STATE_STOP;
      request = REQUEST_STOP;
      performInstruction();
      break;

    case REQUEST_UPDATE:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      default: break;
        }
      // The request is left as UPDATE, so instructions keep executing one per pass, with the
      // displays refreshed each time by scrollUpdate.
      state = STATE_UPDATE;
      performInstruction();
      break;

    case REQUEST_RUN:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      default: break;
        }
      state = STATE_RUN;
      performInstruction();
      break;

    case REQUEST_RERUNUPDATE:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      default:
        if  ( FileConfig.isChanged() ) load();
        else reinit();
        }
      state = STATE_UPDATE;
      request = REQUEST_UPDATE;
      performInstruction();
      break;

    case REQUEST_EXIT:
      state = STATE_EXIT;
      break;

    case REQUEST_REVERSE_STEP:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      // Reverse step undoes one recorded trace action and stops without calling performInstruction.
      default: state = STATE_REVERSE_STEP; IfaceTable.trace().undo();
        }
      state = STATE_STOP;
      request = REQUEST_STOP;
      break;

    case REQUEST_REVERSE_UPDATE:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      default: break;
        }
      // The request is left unchanged, so each pass of the loop undoes one more recorded action
      // until another request arrives.
      state = STATE_REVERSE_UPDATE; IfaceTable.trace().undo(); scrollUpdate();
      break;

    case REQUEST_REVERSE_RUN:
      switch(state){
      case STATE_STARTUP:
      case STATE_RESTART: load(); break;
      default: break;
        }
      state = STATE_REVERSE_RUN; IfaceTable.trace().undo(); scrollUpdate();
      break;

    default:
      System.err.println("Impossible simulator request of " + request);
      // An unknown request falls back to the startup state without changing the request.
      state = STATE_STARTUP;
      }

    } catch(InterruptedException e) {
      // wait() was interrupted by a new request; the loop then waits for its notify.
      Thread.interrupted() ;
      }
    catch(LoadError e){
      IfaceTable.error("LoadError", e.getMessage());
	  if(Main.debug) e.printStackTrace();
	  // After a failed load the next action restarts with no files loaded.
	  request = REQUEST_RESTART;
      }
    catch(HaltSimulator e){
//    Halt Simulator
      request = REQUEST_STOP;
      }
    catch(UserError e){
      IfaceTable.error("User Error", e.getMessage());
      // A user error leaves the simulator stopped at its current state rather than restarting.
      request = REQUEST_STOP;
      if(Main.debug) e.printStackTrace();
      }
    catch(Exception e){
      IfaceTable.error("Exception", e.getMessage());
      if(Main.debug) e.printStackTrace();
      request = REQUEST_STOP;
      }
    catch(Error e){
      IfaceTable.error("Error", e.getMessage());
      if(Main.debug) e.printStackTrace();
      request = REQUEST_STOP;
      }
    }

/** Performs the next instruction: checks for pending interrupts, fetches, decodes, reads,
 * executes and writes back the instruction.
  @throws UserError An internal error has occurred.
  @throws HaltSimulator The simulator is stopped, started up, restarted or exited.
  @throws InterruptedException The simulator thread was interrupted.
 */
private void performInstruction() throws UserError, HaltSimulator, InterruptedException{
  // Interrupts are checked before anything else and are not taken while PAL mode is 1. They
  // surface as an INTERRUPT AlphaException, handled by the catch below.
  try{
//Interrupts (not taken while in PAL mode)
    if (
      ( CPU.getPAL() != PALMode.PALMODE ) &&
      ( ( CPU.device().interruptRequestReg().read()&CPU.getInterruptEnableReg() ) != 0 )
      ){ throw new AlphaException(AlphaException.INTERRUPT); }
    // The PC after this instruction is computed before the fetch, e.g. PC 4096 gives 4100. Write
    // falls back to it when no branch replaces it.
    long newPC = Int64.plus(CPU.general().pcReg().read(),4);
//Instruction Access
    int instructionWord = VMEM.instructionAccess(new TraceLine());
    // The halt check comes after the fetch. A stopped simulator still fetches and traces the next
    // instruction but never decodes or executes it.
    if((state == STATE_STOP)
      ||(state == STATE_STARTUP)
      ||(state == STATE_RESTART)
      ||(state == STATE_EXIT)
      ) throw(new HaltSimulator());
    else scrollUpdate();
//Decode
    Instruction instr = new Instruction(instructionWord);
//Register Read
    Read reads = new Read(instr, newPC);
//Execute
    Execute exec = new Execute(instr, reads);
//Write
    new Write(instr, newPC, exec);
//Update Clock and Transmit Register
    CPU.device().clockReg().update();
    // These updates run once per completed instruction, before any trap from Execute is raised.
    CPU.device().transmitReg().update();
//Increment instruction count
    Watch.incNonStopCount();
//Exceptions
    if ( exec.trap() != null ) { throw( exec.trap() ); }
    }
  catch(AlphaException e){ e.causeException(); }
  }

  /** Refreshes the scrolling displays when not running freely or when the watch threads request an update.*/
  private void scrollUpdate(){
    // Refreshes on every instruction in update, reverse update, stop and step states. In run and
    // reverse run states it refreshes only when the watch threads request it.
    if(
        ( state == STATE_UPDATE )
      ||( state == STATE_REVERSE_UPDATE )
      ||( state == STATE_STOP )
      ||( state == STATE_STEP )
      ||( state == STATE_STARTUP )
      ||( state == STATE_RESTART )
      ||Watch.requestUpdate()
    ){
      if (!batchMode)GraphicsScreen.scrollRefresh();
      Time.update();
      Watch.clearRequestUpdate();
      }
    if (!batchMode&&Watch.requestMenuUpdate()) GraphicsScreen.setMenuBar();

	}


/** Forces a screen painting and simulator table update if the watch threads have requested one.*/
public static void update(){
  // Unlike scrollUpdate, this repaints only on a watch request, whatever the state.
  if(Watch.requestUpdate()){
    if (!batchMode)GraphicsScreen.repaintAll();
    Time.update();
    Watch.clearRequestUpdate();
    }
  if (!batchMode&&Watch.requestMenuUpdate()) GraphicsScreen.setMenuBar();
  }

/** Sets a simulator request.
  @param newRequest The simulator request, must be one of the <code>REQUEST_</code> constants;
	other values are ignored.*/
public static void setSimulatorRequest(int newRequest){
  // Values outside the listed requests are ignored. The simulator must already exist, so main must
  // have run.
  switch (newRequest) {
	case REQUEST_STARTUP:
	case REQUEST_RESTART:
	case REQUEST_LOAD:
	case REQUEST_REINIT:
	case REQUEST_RERUN:
	case REQUEST_STOP:
	case REQUEST_STEP:
	case REQUEST_UPDATE:
    case REQUEST_RUN:
	case REQUEST_EXIT:
    case REQUEST_RERUNUPDATE:
    case REQUEST_REVERSE_STEP:
    case REQUEST_REVERSE_UPDATE:
    case REQUEST_REVERSE_RUN:
      // Interrupting first makes the simulator thread release its monitor, which setRequest needs
      // before it can store the request.
      simulator.interrupt();
      simulator.setRequest(newRequest);
      break;
    default: break;
    }
  }

/** Synchronized request setter.  Notifies the waiting simulator thread.*/
synchronized private void setRequest(int newRequest){ this.request = newRequest; this.notify(); }

}

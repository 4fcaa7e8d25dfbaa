package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.IndirectRegisterNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;
import JALVOTIX.Misc;
import JALVOTIX.OpCode;

/**
 * <p>
 * Title: InstructionInfo objects
 * </p>
 * <p>
 * Description: InstructionInfo is an abstract class for information needed to
 * assemble an instructions. managers of all types of instructions are defined
 * as subclasses.
 * </p>
 */
public class InstructionInfoFunction extends InstructionInfo
	{
		private int opCode;
		private int memoryFunction;

		/**
		 * Construct an information store for an instruction that can have no
		 * operands, or a single register indirect as an operand.
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 * @param memoryFunction
		 *            the memory function code of the instruction
		 */
		public InstructionInfoFunction(int opCode, int memoryFunction)
			{
				this.opCode = opCode;
				this.memoryFunction = memoryFunction;
			}

		/**
		 * generate the instruction code.
		 * 
		 * @param node
		 *            instruction being assembled.
		 */
		public int assemble(InstructionStmtNode node) throws AssembleError
			{
				OperandNode operand1;
				Object reg1;
				// Which operand form is allowed depends on both the opcode and memoryFunction.
				// Only opcode 24 accepts any form here.
				switch (node.operands().size())
					{
					// Every path in the nested switches returns or throws, so control never falls
					// through into case 1.
					case 0:
						// no operands, both registers default to 31.
						switch (opCode)
							{
							case OpCode.MISC:
								// Only function codes 0 and 16384 may be written without an
								// operand.
								switch (memoryFunction)
									{
									case Misc.TRAPB:
									case Misc.MB:
										return Instruction.assembleMemory(opCode,
												31,
												31,
												memoryFunction);
									default:
										// function not valid with this opcode.
                                        throw new AssembleError("Invalid operand type");
                                    }
							default:
								// opcode does not allow a function.
                                throw new AssembleError("Invalid operand type");
                            }
					case 1:
						// The operand is read before the opcode is checked, so an unsupported
						// opcode reports an operand type error, not an operand count error.
						operand1 = node.operands().elementAt(0);
						switch (opCode)
							{
							case OpCode.MISC:
								switch (memoryFunction)
									{
									// For these functions the indirect register goes in the second
									// register field, and the first field gets 31.
									case Misc.FETCH:
									case Misc.FETCH_M:
										if (operand1 instanceof IndirectRegisterNode)
											{
                                                reg1 = ((IndirectRegisterNode) operand1).register();
                                                return Instruction.assembleMemory(
												opCode,
                                                        31,
                                                        Cast.intRegValue(reg1),
                                                        memoryFunction);
											}
                                          else
                                            {
                                                throw new AssembleError(
										        "Invalid operand type");
                                            }
                                      // For these functions the indirect register goes in the
                                      // first register field instead, with 31 in the second.
                                      case Misc.RPCC:
                                      case Misc.RC:
                                      case Misc.RS:
                                          if (operand1 instanceof IndirectRegisterNode)
                                            {
                                                reg1 = ((IndirectRegisterNode) operand1).register();
                                                return Instruction.assembleMemory(
                                                        opCode,
                                                        Cast.intRegValue(reg1),
                                                        31,
                                                        memoryFunction);
                                            }
                                          else
                                            {
                                                throw new AssembleError(
                                                        "Invalid operand type");
                                            }
                                      default:
                                  {// function not valid with this opcode.
                                      throw new
                                      AssembleError(
                                      "Invalid operand type");
                                  }
                                }

                            default:
                              {
                                  throw new
                                  AssembleError(
                                  "Invalid operand type");
                              }
                        }

                    default:
                        throw new AssembleError(
								"Invalid number of operands");
					}
			}
	}

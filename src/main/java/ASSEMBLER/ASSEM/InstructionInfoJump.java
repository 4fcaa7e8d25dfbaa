/*
 * Builds the instruction word for a jump from a parsed statement, using the opcode and jump
 * function fixed when the object is built. assemble picks the register pair first by operand
 * count, then by jump function and operand kind, and passes both register numbers to
 * Instruction.assembleJump. Registers left out of the source are filled with the fixed numbers 26,
 * 27 or 31, depending on the function. Every combination that matches no case ends in an
 * AssembleError instead of an encoding.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.IndirectRegisterNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;
import JALVOTIX.Jump;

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
public class InstructionInfoJump extends InstructionInfo
	{
		/**
		 * Both codes are protected, so a subclass can read them directly.
		 */
		protected int opCode;
		protected int jumpFunction;

		/**
		 * Construct an information store for a jump instruction.
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 * @param jumpFunction
		 *            the jump function code of the instruction
		 */
		public InstructionInfoJump(int opCode, int jumpFunction)
			{
				this.opCode = opCode;
				this.jumpFunction = jumpFunction;
			}

		/**
		 * generate the instruction code.
		 * 
		 * @param node
		 *            instruction being assembled.
		 */
		public int assemble(InstructionStmtNode node) throws AssembleError
			{
				OperandNode operand1, operand2;
				Object reg1, reg2;

				// Each case below either returns or throws on every path, so no case falls through
				// into the next.
				switch (node.operands().size())
					{
					// With no operands, JSR and its coroutine form put 26 in the return-address
					// slot and 27 in the target slot, while RET puts 31 in the return-address slot
					// and jumps through 26. For example, a bare RET encodes as
					// assembleJump(opCode, RET, 31, 26).
					case 0: // these are the default registers
						switch (jumpFunction)
							{
							case Jump.JSR:
							case Jump.JSR_COROUTINE:
								return Instruction.assembleJump(opCode,
										jumpFunction, 26,
										27);
							case Jump.RET:
								return Instruction.assembleJump(opCode,
										jumpFunction, 31,
										26);
							default:
								throw new AssembleError("Invalid number of operands");
							}
					case 1: // one register or indirect register
							// operand remains
						operand1 = node.operands().elementAt(0);
						// A plain register is used as the return-address register, with 26 as the
						// target. Only RET and JSR_COROUTINE accept this form; JMP and JSR reach
						// the default and are rejected.
						if (operand1 instanceof RegisterNode)
							{
								switch (jumpFunction)
									{
									case Jump.RET:
									case Jump.JSR_COROUTINE:
										{
											reg1 = ((RegisterNode) operand1)
													.register();
											return Instruction.assembleJump(
													opCode,
													jumpFunction,
													Cast.intRegValue(reg1),
													26);
										}
									default:
                                        throw new AssembleError("Invalid number of operands");
                                    }
                            }
                          else if (operand1 instanceof IndirectRegisterNode)
                            {
                                // An indirect register is the target. JMP and RET put 31 in the
                                // return-address slot, while both JSR forms put 26 there.
                                switch (jumpFunction)
                                  {
                                    case Jump.JMP:
                                    case Jump.RET:
                                    {
                                        reg1 = ((IndirectRegisterNode) operand1)
                                                .register();
                                        return Instruction.assembleJump(
                                                opCode,
                                                jumpFunction,
                                                31,
                                                Cast.intRegValue(reg1)); // target
                                                                            // address
                                    }
                                    case Jump.JSR:
                                    case Jump.JSR_COROUTINE:
                                    {
                                        reg1 = ((IndirectRegisterNode) operand1)
                                                .register();
                                        return Instruction.assembleJump(
                                                opCode,
                                                jumpFunction,
                                                26,
                                                Cast.intRegValue(reg1)); // target
                                                                            // address
                                    }
                                    default:
                                        throw new
                                        AssembleError("Invalid number of operands");
                                }
                            }
                          else
                            {
                                throw new
                                AssembleError("Invalid operand type");
                            }
                      // The two-operand form names both registers itself and needs a plain
                      // register followed by an indirect one. jumpFunction is not checked here, so
                      // every function accepts this form.
                      case 2: operand1 = node.operands().elementAt(0);
                                                   operand2 = node.operands().elementAt(1);
				if (operand1 instanceof RegisterNode && operand2 instanceof IndirectRegisterNode)
					{
						reg1 = ((RegisterNode) operand1).register();
						reg2 = ((IndirectRegisterNode) operand2).register();
						return Instruction.assembleJump(opCode, jumpFunction,
								Cast.intRegValue(reg1), // return address
								Cast.intRegValue(reg2)); // target address
					}
                    else
                        {
                            throw new AssembleError("Invalid operand type");
                        }
                    // Only zero, one or two operands are accepted; three or more end here.
                    default: throw new AssembleError("Invalid number of operands");
                    }
			}
	}

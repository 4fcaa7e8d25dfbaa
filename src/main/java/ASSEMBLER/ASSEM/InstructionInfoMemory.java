package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.IndirectRegisterNode;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OffsetAddressNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

	/**
	 * <p>
	 * Title: InstructionInfo objects
	 * </p>
	 * <p>
	 * Description: InstructionInfo is an abstract class for information needed to
	 * assemble an instructions. managers of all types of instructions are
	 * defined as subclasses.
	 * </p>
	 */
	public class InstructionInfoMemory extends InstructionInfo
		{
			private int opCode;

			/**
			 * Construct an information store for an instruction requiring opcode,
			 * a register and an address operand.
			 * 
			 * @param opCode
			 *            the opCode of the instruction
			 */
			public InstructionInfoMemory(int opCode)
				{
					this.opCode = opCode;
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
					Object reg1, reg2, displacement;

					// Only two-operand forms exist. The first operand is always the data register,
					// and the second selects how the address is formed.
					switch (node.operands().size())
						{
						case 2:
							operand1 = node.operands().elementAt(0);
							operand2 = node.operands().elementAt(1);
							// An indirect register is used as the base register with a
							// displacement of 0.
							if (operand1 instanceof RegisterNode && // check operand types
								operand2 instanceof IndirectRegisterNode)
								{
            						reg1 = ((RegisterNode)operand1).register();
                                    reg2 = ((IndirectRegisterNode)operand2).register();
                           			// This is boxed so that it goes through the same
                           			// memoryDisplacementValue conversion as offsets and literals.
                           			displacement = new Long(0);
                                   return Instruction.assembleMemory(opCode, Cast.intRegValue(reg1),
                                                             Cast.intRegValue(reg2),
                                                   Cast.memoryDisplacementValue(displacement) );
                          }
                                         else
                        if (operand1 instanceof RegisterNode && // check operand types
                           operand2 instanceof OffsetAddressNode)
                       {
                     // An offset address supplies both the base register and the displacement from
                     // the same operand.
                     reg1 = ((RegisterNode)operand1).register();
                                             reg2 = ((OffsetAddressNode)operand2).register();
                          displacement = ((OffsetAddressNode)operand2).offset();
                      return Instruction.assembleMemory(opCode, Cast.intRegValue(reg1),
                                                         Cast.intRegValue(reg2),
                                               Cast.memoryDisplacementValue(displacement) );
                                         }else if (operand1 instanceof RegisterNode && // check operand types
                                                   operand2 instanceof LiteralNode)
						{
							// A bare literal is used as the whole displacement, with 31 as the
							// base register.
							reg1 = ((RegisterNode) operand1).register();
							displacement = ((LiteralNode) operand2).literal();
							return Instruction.assembleMemory(opCode, Cast.intRegValue(reg1),
								31,
								Cast.memoryDisplacementValue(displacement));
						}
							else
								throw new AssembleError("Invalid operand type");

						default:
							throw new AssembleError("Invalid number of operands");
						}
				}
		}

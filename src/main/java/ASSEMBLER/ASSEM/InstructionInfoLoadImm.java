package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.RelativeAddress;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;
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

public class InstructionInfoLoadImm extends InstructionInfo
	{

        private int opCode;

		/**
		 * Construct an information store for an instruction requiring opcode,
		 * and destination register.
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 */
		public InstructionInfoLoadImm(int opCode)
			{
				this.opCode = opCode;
			}

		/**
		 * Allocate the instruction space and the global table entry for the
		 * constant.
		 * 
		 * @param node
		 *            instruction to be assigned an address.
		 */
		public void genAddress(InstructionStmtNode node)
			{
				// This reserves 4 bytes in the section for the instruction and 8 bytes in the
				// global table for the 64-bit constant. assemble reads the table address reserved
				// here, so this must run first.
				node.allocSpace(
						4L,
						4L);
                node.allocGlobalTableSpace(
 					8L,
 					8L);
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
				Object reg1, constant;
				RelativeAddress address;

				switch (node.operands().size())
					{
					case 2:
						operand1 = node.operands().elementAt(0);
						operand2 = node.operands().elementAt(1);
						if (operand1 instanceof RegisterNode && operand2 instanceof LiteralNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								constant = ((LiteralNode) operand2).literal();
                                address = node.globalTableAddress();
                              // Opcode 35 stores the literal as the raw bits of a double, and
                              // opcode 41 stores it as a quad integer. Any other opcode is
                              // rejected before table data is written.
                              switch (opCode) {
                                 case OpCode.LDT:
                                   node.setGlobalTableData(
                                      Double.doubleToLongBits(
                                        Cast.doubleValue(constant) ));
                                   break;
                                 case OpCode.LDQ:
                                   node.setGlobalTableData(
                                      Cast.quadValue(constant));
                                   break;
                                 default:
                                   throw new AssembleError("Invalid opcode");
                              }
								// the constant is addressed relative to register 29
								return Instruction.assembleMemory(opCode,
										Cast.intRegValue(reg1),
										29,
										(int) (address.value() - node.env()
												.sectionData()
												.globalTableStart()));
							}
						else
								throw new AssembleError("Invalid operand type");
					default:
						throw new AssembleError(
								"Invalid number of operands");
					}
			}
	}

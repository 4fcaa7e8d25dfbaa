package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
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
	public class InstructionInfoMove extends InstructionInfo
		{

			private int opCode;
			private int functionCode;

			/**
			 * Construct an information store for a move instruction
			 * 
			 * @param opCode
			 *            the opCode of the instruction
			 * @param functionCode
			 *            the function code of the instruction
			 */
			public InstructionInfoMove(int opCode, int functionCode)
				{
					this.opCode = opCode;
					this.functionCode = functionCode;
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

					// Only two operands are accepted: the source first and the destination second.
					switch (node.operands().size())
						{
						case 2:
							operand1 = node.operands().elementAt(0);
							operand2 = node.operands().elementAt(1);
							// In the register form, the source goes in the second field and the
							// destination in the third. The first field is always 31.
							if (operand1 instanceof RegisterNode &&
								operand2 instanceof RegisterNode)
								{
									reg1 = ((RegisterNode) operand1).register();
									reg2 = ((RegisterNode) operand2).register();
									return Instruction.assembleOperate(opCode,
											functionCode,
											31,
											Cast.intRegValue(reg1),
											Cast.intRegValue(reg2));
								}
						else if (operand1 instanceof LiteralNode
									&& operand2 instanceof RegisterNode)
								{
									// In the literal form, the literal replaces the second source
									// field. The first field is still 31 and the register is the
									// destination.
									reg1 = ((LiteralNode) operand1).literal();
									reg2 = ((RegisterNode) operand2).register();
									return Instruction.assembleLiteralOperate(opCode,
											functionCode,
											31,
											Cast.literalValue(reg1),
											Cast.intRegValue(reg2));
								}
						else
								throw new AssembleError("Invalid operand type");
						default:
							throw new AssembleError("Invalid number of operands");
						}
				}
			}

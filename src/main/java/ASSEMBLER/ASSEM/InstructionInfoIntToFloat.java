package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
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
 * assemble an instructions. managers of all types of instructions are defined
 * as subclasses.
 * </p>
 */
public class InstructionInfoIntToFloat extends InstructionInfo
	{

		private int opCode;
		private int functionCode;

		/**
		 * Construct an information store for an int to float move
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 * @param functionCode
		 *            the function code of the instruction
		 */
		public InstructionInfoIntToFloat(int opCode, int functionCode)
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
				// Only the two-register form is accepted.
				switch (node.operands().size())
					{
					case 2:
						operand1 = node.operands().elementAt(0);
						operand2 = node.operands().elementAt(1);
						if (operand1 instanceof RegisterNode && operand2 instanceof RegisterNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								reg2 = ((RegisterNode) operand2).register();
								// The integer source register goes in the first field and the
								// float destination in the third, with 31 in the unused middle
								// field. Rounding and all flag values are always 0 for this move.
								return Instruction.assembleFOperate(opCode,
										functionCode, 0, 0, 0, 0,
										Cast.intRegValue(reg1),
										31, Cast
												.floatRegValue(reg2));
							}
						else
							throw new AssembleError("Invalid operand type");

					default:
						throw new AssembleError(
								"Invalid number of operands");
					}
			}
	}

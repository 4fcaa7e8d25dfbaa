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
public class InstructionInfoFloatToInt extends InstructionInfo
	{

		private int opCode;
		private int functionCode;

		/**
		 * Construct an information store for a float to int move
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 * @param functionCode
		 *            the function code of the instruction
		 */
		public InstructionInfoFloatToInt(int opCode, int functionCode)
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
				// Only the two-register form is accepted. Any other operand count is an error.
				switch (node.operands().size())
					{
					case 2:
						operand1 = node.operands().elementAt(0);
						operand2 = node.operands().elementAt(1);
						if (operand1 instanceof RegisterNode && operand2 instanceof RegisterNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								reg2 = ((RegisterNode) operand2).register();
								// The float register goes in the first source field and the
								// integer register in the destination. The unused middle field
								// gets 31. This uses the integer operate encoding, not
								// assembleFOperate.
								return Instruction.assembleOperate(opCode, functionCode, Cast
										.floatRegValue(reg1),
										31, Cast
												.intRegValue(reg2));
							}
						else
							throw new AssembleError("Invalid operand type");

					default:
						throw new AssembleError(
								"Invalid number of operands");
					}
			}
	}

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
public class InstructionInfoFOperate extends InstructionInfo
	{

		private int opCode;
		private int functionCode;
		/**
		 * Which of the first source, second source and destination fields this instruction takes
		 * from its operands. A field that is false is filled with register 31 in assemble.
		 */
		private boolean hasA,hasB,hasC;
		/**
		 * These are passed unchanged to Instruction.assembleFOperate. They stay 0 unless the
		 * nine-argument constructor is used.
		 */
		private int rounding,uvFlag,iFlag,sFlag;

		/**
		 * Construct an information store with three operands
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 * @param functionCode
		 *            the function code of the instruction
		 */
		public InstructionInfoFOperate(int opCode, int functionCode)
			{
				this.opCode = opCode;
				this.functionCode = functionCode;
				hasA = true;
				hasB = true;
				hasC = true;
			}

		/**
		 * Construct an information store with the given operands
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 * @param functionCode
		 *            the function code of the instruction
		 * @param hasA
		 *            true if the first operand is read
		 * @param hasB
		 *            true if the second operand is read
		 * @param hasC
		 *            true if the destination is written
		 */
		public InstructionInfoFOperate(int opCode, int functionCode, boolean hasA,
				boolean hasB, boolean hasC)
			{
				this.opCode = opCode;
				this.functionCode = functionCode;
				this.hasA = hasA;
				this.hasB = hasB;
				this.hasC = hasC;
			}

		/**
		 * Construct an information store with the given operands plus explicit rounding and flag
		 * values for the encoding.
		 */
		public InstructionInfoFOperate(int opCode, int functionCode, boolean hasA,
				boolean hasB, boolean hasC, int rounding, int uvFlag,
				int iFlag, int sFlag)
			{
				this.opCode = opCode;
				this.functionCode = functionCode;
				this.hasA = hasA;
				this.hasB = hasB;
				this.hasC = hasC;
				this.rounding = rounding;
				this.uvFlag = uvFlag;
				this.iFlag = iFlag;
				this.sFlag = sFlag;
			}

		/**
		 * generate the instruction code.
		 * 
		 * @param node
		 *            instruction being assembled.
		 */
		public int assemble(InstructionStmtNode node) throws AssembleError
			{
				OperandNode operand1, operand2, operand3;
				Object reg1, reg2, reg3;
				// The operand count together with hasA, hasB and hasC selects the encoding. Any
				// other combination is rejected as an invalid operand type or count.
				switch (node.operands().size())
					{
					case 1:
						operand1 = node.operands().elementAt(0);
						if (operand1 instanceof RegisterNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								// A lone register fills whichever one of the second source or the
								// destination is used. The other two fields get 31.
								if (!hasA && hasB && !hasC)
									return Instruction.assembleFOperate(opCode, functionCode,
                                            rounding, uvFlag, iFlag, sFlag,
                                            31,Cast.floatRegValue(reg1),
                                            31);
								else if (!hasA && !hasB && hasC)
									return Instruction.assembleFOperate(opCode, functionCode,
                                            rounding, uvFlag, iFlag, sFlag,
                                            31,31,
                                            Cast.floatRegValue(reg1));
								else
									throw new AssembleError(
											"Invalid operand type");
							}
						else
								throw new AssembleError("Invalid operand type");
					case 2:
						operand1 = node.operands().elementAt(0);
						operand2 = node.operands().elementAt(1);
						if (operand1 instanceof RegisterNode && operand2 instanceof RegisterNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								reg2 = ((RegisterNode) operand2).register();
								// In the two-operand form of a three-field instruction, the first
								// register is both source and destination, so "op f1, f2" encodes
								// as f1, f2, f1.
								if (hasA && hasB && hasC)
									return Instruction.assembleFOperate(opCode, functionCode,
                                            rounding, uvFlag, iFlag, sFlag,
                                            Cast.floatRegValue(reg1),
                                            Cast.floatRegValue(reg2),
                                            Cast.floatRegValue(reg1));
								else if (hasA && !hasB && hasC)
									return Instruction.assembleFOperate(opCode, functionCode,
                                            rounding, uvFlag, iFlag, sFlag,
                                            Cast.floatRegValue(reg1),
                                            31,
                                            Cast.floatRegValue(reg2));
								else if (!hasA && hasB && hasC)
									return Instruction.assembleFOperate(opCode, functionCode,
                                            rounding, uvFlag, iFlag, sFlag,
                                            31,
                                            Cast.floatRegValue(reg1),
                                            Cast.floatRegValue(reg2));
								else
									throw new AssembleError(
											"Invalid operand type");
							}
						else
								throw new AssembleError("Invalid operand type");
					case 3:
						operand1 = node.operands().elementAt(0);
						operand2 = node.operands().elementAt(1);
						operand3 = node.operands().elementAt(2);
						if (operand1 instanceof RegisterNode && operand2 instanceof RegisterNode && operand3 instanceof RegisterNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								reg2 = ((RegisterNode) operand2).register();
								reg3 = ((RegisterNode) operand3).register();
								// Three registers are accepted only when all three fields are
								// used.
								if (hasA && hasB && hasC)
									return Instruction.assembleFOperate(opCode, functionCode,
                                            rounding, uvFlag, iFlag, sFlag,
                                            Cast.floatRegValue(reg1),
                                            Cast.floatRegValue(reg2),
                                            Cast.floatRegValue(reg3));
								else
									throw new AssembleError(
											"Invalid operand type");
							}
						else
								throw new AssembleError("Invalid operand type");
					default:
						throw new AssembleError(
								"Invalid number of operands");
					}
			}
	}

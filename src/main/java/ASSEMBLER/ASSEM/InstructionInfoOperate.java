/*
 * Encodes integer operate instructions from a parsed statement, with the opcode and function code
 * fixed per instance. The three flags say which of the A, B and destination C fields the
 * instruction uses. assemble matches the operand count and the operand kinds (register or literal)
 * against these flags, places the register numbers in order and fills any unused slot with 31.
 * Register-only forms go to Instruction.assembleOperate, and forms with a literal go to
 * Instruction.assembleLiteralOperate. Any combination the flags do not allow raises AssembleError.
 */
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
 * assemble an instructions. managers of all types of instructions are defined
 * as subclasses.
 * </p>
 */
public class InstructionInfoOperate extends InstructionInfo
	{

		private int opCode;
		private int functionCode;
		/**
		 * These flags choose which operand forms assemble accepts; the two-argument constructor
		 * sets all three.
		 */
		private boolean hasA,hasB,hasC;

		/**
		 * Construct an information store with three operands
		 * 
		 * @param opCode
		 *            the opCode of the instruction
		 * @param functionCode
		 *            the function code of the instruction
		 */
		public InstructionInfoOperate(int opCode, int functionCode)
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
		public InstructionInfoOperate(int opCode, int functionCode, boolean hasA,
				boolean hasB, boolean hasC)
			{
				this.opCode = opCode;
				this.functionCode = functionCode;
				this.hasA = hasA;
				this.hasB = hasB;
				this.hasC = hasC;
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
				// Only two or three operands are handled; any other count reaches default. Every
				// path in case 2 returns or throws, so it never falls through into case 3.
				switch (node.operands().size())
					{
					case 2:
						operand1 = node.operands().elementAt(0);
						operand2 = node.operands().elementAt(1);
						if (operand1 instanceof RegisterNode && operand2 instanceof RegisterNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								reg2 = ((RegisterNode) operand2).register();
								// When all three fields are used, the two-register form reuses the
								// first register as the destination, so "op r1, r2" encodes as
								// A=r1, B=r2, C=r1. If A is unused, the two registers become B and
								// C with A=31. If B is unused, they become A and C with B=31.
								if (hasA && hasB && hasC)
									return Instruction.assembleOperate(opCode,
											functionCode,
											Cast.intRegValue(reg1),
											Cast.intRegValue(reg2),
											Cast.intRegValue(reg1));
							else	if (!hasA && hasB && hasC)
									return Instruction.assembleOperate(opCode,
										functionCode,
										31,
										Cast.intRegValue(reg1),
										Cast.intRegValue(reg2));
								else if (hasA && !hasB && hasC)
									return Instruction.assembleOperate(opCode,
										functionCode,
										Cast.intRegValue(reg1),
										31,
										Cast.intRegValue(reg2));
								else
									throw new AssembleError(
											"Invalid operand type");
							}
						else if (operand1 instanceof RegisterNode && operand2 instanceof LiteralNode)
							{
								reg1 = ((RegisterNode) operand1).register();
								reg2 = ((LiteralNode) operand2).literal();
								// A literal in second place stands in for B, and only the full
								// three-field form accepts it. The first register is again written
								// back, so "op r4, 8" gives A=r4, literal 8, C=r4.
								if (hasA && hasB && hasC)
									return Instruction.assembleLiteralOperate(opCode, functionCode,
										Cast.intRegValue(reg1),
										Cast.literalValue(reg2),
										Cast.intRegValue(reg1));
							else
									throw new AssembleError("Invalid operand type");
						}
						else if (operand1 instanceof LiteralNode && operand2 instanceof RegisterNode)
                            {
								reg1 = ((LiteralNode) operand1).literal();
								reg2 = ((RegisterNode) operand2).register();
								// A leading literal is accepted only when A is unused. The literal
								// fills B, the register becomes the destination, and A is 31.
								if (!hasA && hasB && hasC)
									return Instruction.assembleLiteralOperate(opCode,
                                            functionCode,
                                            31,
											Cast.literalValue(reg1),
											Cast.intRegValue(reg2));
								else
									throw new AssembleError(
											"Invalid operand type");
							}
						else
								throw new AssembleError("Invalid operand type");
				// Three operands map one-to-one onto A, B and C, and are allowed only when all
				// three flags are set.
				case 3:
					operand1 = node.operands().elementAt(0);
					operand2 = node.operands().elementAt(1);
                    operand3 = node.operands().elementAt(2);
                    if (operand1 instanceof RegisterNode &&
						operand2 instanceof RegisterNode &&
                      operand3 instanceof RegisterNode)
                     {
                         reg1 = ((RegisterNode) operand1).register();
                         reg2 = ((RegisterNode) operand2).register();
                         reg3 = ((RegisterNode) operand3).register();
						if (hasA && hasB && hasC) {
							return Instruction.assembleOperate(opCode, functionCode,
                                Cast.intRegValue(reg1), Cast.intRegValue(reg2),
                                Cast.intRegValue(reg3));
                        }
                            else {
						throw new AssembleError("Invalid operand type");
								}
						} else if (operand1 instanceof RegisterNode &&
                                      operand2 instanceof LiteralNode &&
                                          operand3 instanceof RegisterNode) {
                        // A literal in the middle position replaces B, giving A=reg1, the literal,
                        // and C=reg3.
                        reg1 = ((RegisterNode) operand1).register();
                        reg2 = ((LiteralNode) operand2).literal();
                        reg3 = ((RegisterNode) operand3).register();
                        if (hasA && hasB && hasC) {
							return Instruction.assembleLiteralOperate(opCode, functionCode,
                                Cast.intRegValue(reg1), Cast.literalValue(reg2),
                                Cast.intRegValue(reg3));
                        }
                            else {
								throw new AssembleError("Invalid operand type");
							}
						}else
								throw new AssembleError("Invalid operand type");

						default:
							throw new AssembleError(
									"Invalid number of operands");
						}
				}
	}

/*
 * Builds VOCL diagrams directly through the model factory, mirroring the objects the editor's
 * commands leave behind, and checks the OCL strings ModelConverter returns or the problems it
 * reports. The static helpers share one factory set up before any test runs. constraint attaches
 * an invariant with its context to the diagram, nav puts a NavExp into a numbered slot of a
 * parent, and set and assoc add role sets and association roles to a NavExp. Each test assembles
 * one diagram and compares the whole result array.
 */
package VoclToOclConverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import static lordavio.TestSupport.attr;
import static lordavio.TestSupport.cond;
import static lordavio.TestSupport.role;
import static lordavio.TestSupport.var;

import lordavio.model.Helpers;
import lordavio.model.VOCLModelManager;

import org.eclipse.core.runtime.IStatus;
import org.junit.BeforeClass;
import org.junit.Test;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.BoolExp;
import VOCLModel.BoolExpKind;
import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;
import VOCLModel.Context;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;
import VOCLModel.impl.VOCLModelPackageImpl;

/**
 * Converts diagrams built with the model factory the way the editor's commands build them
 * (worked examples of converter.md).
 */
public class ModelConverterTest {

	/**
	 * Set once by init; every helper reads it, so the helpers can only run after init.
	 */
	static VOCLModelFactory f;

	@BeforeClass
	public static void init() {
		// Initialises the VOCL package before the factory is fetched and objects are created.
		VOCLModelPackageImpl.init();
		f = VOCLModelManager.getFactory();
	}

	static String[] convert(VOCLDiagram d) throws ModelConverterException {
		// Builds a new converter on each call, so no converter state carries over between tests.
		return new ModelConverter(d).convertToOclStrings();
	}

	/** As CreateNewConstraintCommand: an invariant with context and context variable. */
	public static Constraint constraint(VOCLDiagram d, String name, String ctxName, String ctxType) {
		Context ctx = f.createContext();
		ctx.setName(ctxName);
		ctx.setType(ctxType);
		// An empty context name adds no context variable, and the context then prints with its
		// type only. Example 2 gives "context Company inv:".
		if (!ctxName.equals(""))
			ctx.getVariableDeclaration().add(var(ctxName, ctxType));
		Constraint c = f.createConstraint();
		c.setConstraintContext(ctx);
		c.setName(name);
		// Always an invariant, hence the "inv" in every expected string.
		c.setKind(ConstraintKind.INV_LITERAL);
		d.getConstraint().add(c);
		return c;
	}

	/** As the commands put an expression into a slot (Helpers.addToParent). */
	static NavExp nav(Object parent, int position) {
		NavExp n = f.createNavExp();
		// The same position is passed to addToParent. The tests use slot 0 for a constraint; 1 and
		// 2 for a BoolExp's operands; 1 for a LetExp's binding and 2 for its body; and 1, 2 and 3
		// for an IfExp's condition, then and else.
		n.setIndex(position);
		Helpers.addToParent(n, parent, position);
		return n;
	}

	/** As CreateClassifierRoleSetCommand: an unnamed set, SIZE declares its Integer call variable. */
	static ClassifierRoleSet set(NavExp n, String type, String op, String callVar) {
		ClassifierRoleSet s = f.createClassifierRoleSet();
		s.setType(type);
		// Unnamed, so a path reaches the set by the name of the association end, "employee", and
		// not by a variable.
		s.setName("");
		// A null callVar (EMPTY here) creates no OpKindEnum. SIZE gets one, and its Integer
		// variable is also declared in the NavExp so that a condition can use it.
		if (callVar != null) {
			OpKindEnum k = f.createOpKindEnum();
			k.setCallVar(var(callVar, "Integer"));
			s.setOpKindEnum(k);
			n.getVariableDeclaration().add(k.getCallVar());
		}
		s.setOperationKind(op);
		n.getClassifierNode().add(s);
		return s;
	}

	/** As AssociationRoleConnectionCommand. */
	static void assoc(NavExp n, ClassifierNode source, ClassifierNode target, String targetName) {
		AssociationRole link = f.createAssociationRole();
		link.setNavExp(n);
		// The name is only the two node names joined by an arrow, e.g. "self-->" when the target
		// is an unnamed set.
		link.setName(source.getName() + "-->" + target.getName());
		n.getAssociationRole().add(link);
		AssociationEndRoleSource s = f.createAssociationEndRoleSource();
		AssociationEndRoleTarget t = f.createAssociationEndRoleTarget();
		link.setAssociationEndRoleSource(s);
		link.setAssociationEndRoleTarget(t);
		// The target end's name, lower-cased, becomes the navigation step. "employee" gives
		// "self.employee" and "pending" gives "a.pending".
		t.setName(targetName.toLowerCase());
		s.setName("");
		s.setClassifierNode(source);
		t.setClassifierNode(target);
	}

	/** Example 1: attribute variable and condition. */
	public static void example1(VOCLDiagram d) {
		NavExp n = nav(constraint(d, "adult", "p", "Person"), 0);
		ClassifierRole p = role(n, "p", "Person");
		VariableDeclaration a = var("a", "Integer");
		n.getVariableDeclaration().add(a);
		// Value "" with a variable binds age to a. The condition a >= 18 below then prints as
		// "p.age >= 18".
		attr(p, "age", "Integer", "", a);
		n.setCondition(cond(a, ">=", "18"));
	}

	@Test
	public void attributeVariableInCondition() throws Exception {
		VOCLDiagram d = f.createVOCLDiagram();
		example1(d);
		assertArrayEquals(new String[] {"context p : Person inv adult: p.age >= 18"}, convert(d));
	}

	/** Example 2: implies, attribute value, association to a set with SIZE. */
	@Test
	public void impliesAndSetSize() throws Exception {
		VOCLDiagram d = f.createVOCLDiagram();
		BoolExp b = f.createBoolExp();
		b.setKind(BoolExpKind.IMPLIES_LITERAL);
		// A constraint with no name and no context variable; its roles are named "self" and the
		// output has nothing after "inv".
		Helpers.addToParent(b, constraint(d, "", "", "Company"), 0);
		// The value "TRUE" on a Boolean attribute prints as "self.isLarge = true".
		attr(role(nav(b, 1), "self", "Company"), "isLarge", "Boolean", "TRUE", null);
		NavExp n = nav(b, 2);
		ClassifierRoleSet s = set(n, "Employee", "SIZE", "n");
		// The role and the set share this NavExp. The path runs from self through "employee" to
		// the set, and n stands for its size, so n > 100 prints as "self.employee->size() > 100".
		assoc(n, role(n, "self", "Company"), s, "employee");
		n.setCondition(cond(s.getOpKindEnum().getCallVar(), ">", "100"));
		assertArrayEquals(new String[] {"context Company inv: (self.isLarge = true) implies (self.employee->size() > 100)"},
				convert(d));
	}

	/** Example 3: let bound by an attribute, if-then-else, condition-only NavExp, negated EMPTY set. */
	@Test
	public void letIfAndNegatedEmptySet() throws Exception {
		VOCLDiagram d = f.createVOCLDiagram();
		LetExp let = f.createLetExp();
		VariableDeclaration b = var("b", "Integer");
		let.setVariableDeclaration(b);
		Helpers.addToParent(let, constraint(d, "limit", "a", "Account"), 0);
		// Slot 1 of the let binds b to balance, which prints as "let b : Integer = a.balance in".
		attr(role(nav(let, 1), "a", "Account"), "balance", "Integer", "", b);
		IfExp ifExp = f.createIfExp();
		Helpers.addToParent(ifExp, let, 2);
		// This NavExp holds only a condition and no node, and it prints as the bare condition "b <
		// 0".
		nav(ifExp, 1).setCondition(cond(b, "<", "0"));
		attr(role(nav(ifExp, 2), "a", "Account"), "overdraft", "Boolean", "TRUE", null);
		NavExp n = nav(ifExp, 3);
		// EMPTY with no call variable prints as "->isEmpty()".
		assoc(n, role(n, "a", "Account"), set(n, "Booking", "EMPTY", null), "pending");
		// Negation wraps the whole navigation in "not (...)".
		n.setIsNegated(true);
		assertArrayEquals(new String[] {"context a : Account inv limit: let b : Integer = a.balance in "
				+ "if b < 0 then a.overdraft = true else not (a.pending->isEmpty()) endif"}, convert(d));
	}

	/** Paths start at the context variable's node and follow association roles against their direction too. */
	@Test
	public void pathsFollowRolesBothWays() throws Exception {
		VOCLDiagram d = f.createVOCLDiagram();
		NavExp n = nav(constraint(d, "", "p", "Person"), 0);
		ClassifierRole car = role(n, "", "Car");
		// Car is the source of both roles. The path starts at p, walks "owner" back to Car, then
		// walks "wheels" forward, which gives "p.car.wheels". The expected string ends in
		// notEmpty() even though no operation was set.
		assoc(n, car, role(n, "p", "Person"), "owner");
		assoc(n, car, role(n, "", "Wheel"), "wheels");
		assertArrayEquals(new String[] {"context p : Person inv: p.car.wheels->notEmpty()"}, convert(d));
	}

	/** All problems of an inconsistent diagram are reported together. */
	@Test
	public void inconsistentModelListsEveryProblem() throws Exception {
		VOCLDiagram d = f.createVOCLDiagram();
		BoolExp or = f.createBoolExp();
		or.setKind(BoolExpKind.OR_LITERAL);
		Helpers.addToParent(or, constraint(d, "c1", "p", "Person"), 0);
		// The "or" gets only its first operand.
		role(nav(or, 1), "p", "Person");
		// c2 has no expression; c3 has an empty NavExp.
		constraint(d, "c2", "", "Person");
		nav(constraint(d, "c3", "", "Person"), 0);
		// A NewConditionDialog closed with X leaves left, op and value null.
		nav(constraint(d, "c4", "", "Person"), 0).setCondition(cond(null, null, null));
		try {
			convert(d);
			// Reached only if convert returns normally; every problem must instead arrive in a
			// single InvalidModelException.
			fail();
		} catch (InvalidModelException ex) {
			// One child status per problem, listed in constraint order, each message prefixed with
			// the constraint's name and context.
			IStatus[] children = ex.getStatus().getChildren();
			String[] messages = new String[children.length];
			for (int i = 0; i < children.length; i++)
				messages[i] = children[i].getMessage();
			assertArrayEquals(new String[] {
					"Constraint 'c1' (context p : Person): the 'or' expression has no second operand.",
					"Constraint 'c2' (context Person): the constraint has no expression.",
					"Constraint 'c3' (context Person): a navigation expression is empty.",
					"Constraint 'c4' (context Person): a condition has no left side.",
					"Constraint 'c4' (context Person): a condition has no operator.",
					"Constraint 'c4' (context Person): a condition has no right side."}, messages);
		}
	}
}

/*
 * Builds the tool palette for the VOCL diagram editor, all inside the constructor. A "Controls"
 * group holds the selection and marquee tools, with selection as the default. Three more groups
 * ("other", "Simple Elements", "expressions") hold creation entries. Each entry hands one
 * VOCLModel class to a ModelCreationFactory.
 */
package lordavio.editor;

import VOCLModel.AssociationRole;
import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;

import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;

import lordavio.model.ModelCreationFactory;

/**
 * This class represents the palette, where we add entries for creating
 * new diagram elements.
 */
public class VOCLDiagrammPaletteRoot extends PaletteRoot {

	public VOCLDiagrammPaletteRoot() {
		PaletteGroup controls = new PaletteGroup("Controls");
		add(controls);
		ToolEntry tool;
		tool = new SelectionToolEntry();
		controls.add(tool);
		// The selection tool becomes the default entry, so the palette falls back to it rather
		// than to any creation tool.
		setDefaultEntry(tool);
		controls.add(new MarqueeToolEntry());
		
		// Add the VOCL diagram groups to the palette.
		
		PaletteGroup navexps = new PaletteGroup("Simple Elements");
		PaletteGroup other = new PaletteGroup("other");
		PaletteGroup exps = new PaletteGroup("expressions");
		// Groups are shown in the order they are added, so "other" appears above "Simple Elements"
		// even though it is declared after it.
		add (other);
		add(navexps);
		add(exps);
		
        // The two null arguments are the small and large icons, so each entry is shown by its
        // label alone.
        CreationToolEntry entry = new CreationToolEntry("ClassifierRole",
                "Creates a ClassifierRole",
                new ModelCreationFactory(ClassifierRole.class),
                null, null);
        navexps.add(entry);
        
        // Reassigning entry is harmless because the group already holds the previous entry.
        entry = new CreationToolEntry("ClassifierRoleSet",
                "Creates a ClassifierRoleSet",
                new ModelCreationFactory(ClassifierRoleSet.class),
                null, null);
        navexps.add(entry);

        
        // AssociationRole uses a connection tool, so the user draws it from a source element to a
        // target instead of placing it as a node.
        navexps.add(new ConnectionCreationToolEntry("AssociationRole",
                "Creates a AssociationRole",
                new ModelCreationFactory(AssociationRole.class),
                null, null));
        
        
        entry = new CreationToolEntry("Constraint",
                "Creates a Constraint",
                new ModelCreationFactory(Constraint.class),
                null, null);
        other.add(entry);
        
        
        entry = new CreationToolEntry("Condition",
                "Creates a Condition",
                new ModelCreationFactory(Condition.class),
                null, null);
        other.add(entry);
        
        
        entry = new CreationToolEntry("BoolExp",
                "Creates a BoolExp",
                new ModelCreationFactory(BoolExp.class),
                null, null);
        exps.add(entry);
        
        
         // The palette label differs from the class name IfExp; only the label and description are
         // shown to the user.
         entry = new CreationToolEntry("If-then-else",
                 "Creates a If-then-else-Exp",
                 new ModelCreationFactory(IfExp.class),
                 null, null);
         exps.add(entry);
         
          entry = new CreationToolEntry("LetExp",
                  "Creates a LetExpression",
                  new ModelCreationFactory(LetExp.class),
                  null, null);
          exps.add(entry);
	}

}

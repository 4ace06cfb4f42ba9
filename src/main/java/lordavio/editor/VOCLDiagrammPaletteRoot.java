package lordavio.editor;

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

	/**
	 * Lazily filled caches of the model classes, shared by every palette instance; once a field is
	 * set, later palettes skip Class.forName for that type.
	 */
	static Class classifierRoleCache;
	static Class classifierRoleSetCache;
	static Class associationRoleCache;
	static Class constraintCache;
	static Class conditionCache;
	static Class boolExpCache;
	static Class ifExpCache;
	static Class letExpCache;

	public VOCLDiagrammPaletteRoot() {
		PaletteGroup controls = new PaletteGroup("Controls");
		add(controls);
		ToolEntry tool;
		tool = new SelectionToolEntry();
		controls.add(tool);
		// The selection tool is the tool the palette falls back to, so it must be added before it
		// is made the default.
		setDefaultEntry(tool);
		controls.add(new MarqueeToolEntry());
		
		// Add the VOCL diagram groups to the palette.
		
		PaletteGroup navexps = new PaletteGroup("Simple Elements");
		PaletteGroup other = new PaletteGroup("other");
		PaletteGroup exps = new PaletteGroup("expressions");
		// Groups appear in the order they are added, so "other" comes before "Simple Elements",
		// whatever order they were created in.
		add (other);
		add(navexps);
		add(exps);
		
		Class classifierRoleClass = classifierRoleCache;
        if (classifierRoleClass == null)
        {
            try
            {
        	// The class name is a plain string, so renaming or moving the model class breaks only
        	// at runtime, here.
        	classifierRoleClass =Class.forName("VOCLModel.ClassifierRole");
            }
            catch (ClassNotFoundException e)
            {
            	// A missing model class is rethrown as an unchecked Error, so the constructor
            	// needs no throws clause, and building the palette fails instead of leaving the
            	// entry out.
            	throw new NoClassDefFoundError(e.getMessage());
            }
            classifierRoleCache = classifierRoleClass;
        }
        // The two null arguments leave the entry with no small or large icon, so it shows only its
        // label.
        CreationToolEntry entry = new CreationToolEntry("ClassifierRole",
                "Creates a ClassifierRole",
                new ModelCreationFactory(classifierRoleClass),
                null, null);
        navexps.add(entry);
        
        Class classifierRoleSetClass = classifierRoleSetCache;
        if (classifierRoleSetClass == null)
        {
            try
            {
            	classifierRoleSetClass =Class.forName("VOCLModel.ClassifierRoleSet");
            }
            catch (ClassNotFoundException e)
            {
            	throw new NoClassDefFoundError(e.getMessage());
            }
            classifierRoleSetCache = classifierRoleSetClass;
        }
        entry = new CreationToolEntry("ClassifierRoleSet",
                "Creates a ClassifierRoleSet",
                new ModelCreationFactory(classifierRoleSetClass),
                null, null);
        navexps.add(entry);

        
        Class associationRoleClass = associationRoleCache;
        if (associationRoleClass == null)
        {
            try
            {
            	associationRoleClass = Class.forName("VOCLModel.AssociationRole");
            }
            catch (ClassNotFoundException e)
            {
            	throw new NoClassDefFoundError(e.getMessage());
            }
            associationRoleCache = associationRoleClass;
        }
        // AssociationRole gets a connection tool, so it is drawn between two existing elements
        // instead of being placed as a node.
        navexps.add(new ConnectionCreationToolEntry("AssociationRole",
                "Creates a AssociationRole",
                new ModelCreationFactory(associationRoleClass),
                null, null));
        
        
        Class constraintCLass = constraintCache;
        if (constraintCLass == null)
        {
            try
            {
            	constraintCLass=Class.forName("VOCLModel.Constraint");
            }
            catch (ClassNotFoundException e)
            {
            	throw new NoClassDefFoundError(e.getMessage());
            }
            constraintCache = constraintCLass;
        }
        entry = new CreationToolEntry("Constraint",
                "Creates a Constraint",
                new ModelCreationFactory(constraintCLass),
                null, null);
        other.add(entry);
        
        
        Class conditionClass = conditionCache;
        if (conditionClass == null)
        {
            try
            {
            	conditionClass=Class.forName("VOCLModel.Condition");
            }
            catch (ClassNotFoundException e)
            {
            	throw new NoClassDefFoundError(e.getMessage());
            }
            conditionCache = conditionClass;
        }
        entry = new CreationToolEntry("Condition",
                "Creates a Condition",
                new ModelCreationFactory(conditionClass),
                null, null);
        other.add(entry);
        
        
        Class boolExpClass = boolExpCache;
        if (boolExpClass == null)
        {
            try
            {
            	boolExpClass=Class.forName("VOCLModel.BoolExp");
            }
            catch (ClassNotFoundException e)
            {
            	throw new NoClassDefFoundError(e.getMessage());
            }
            boolExpCache = boolExpClass;
        }
        entry = new CreationToolEntry("BoolExp",
                "Creates a BoolExp",
                new ModelCreationFactory(boolExpClass),
                null, null);
        exps.add(entry);
        
        
         Class ifExpClass = ifExpCache;
         if (ifExpClass == null)
         {
             try
             {
            	 ifExpClass=Class.forName("VOCLModel.IfExp");
             }
             catch (ClassNotFoundException e)
             {
            	 throw new NoClassDefFoundError(e.getMessage());
             }
             ifExpCache = ifExpClass;
         }
         // The label differs from the class name IfExp; the label is only what the palette shows.
         entry = new CreationToolEntry("If-then-else",
                 "Creates a If-then-else-Exp",
                 new ModelCreationFactory(ifExpClass),
                 null, null);
         exps.add(entry);
         
          Class letExpClass = letExpCache;
          if (letExpClass == null)
          {
              try
              {
            	  letExpClass=Class.forName("VOCLModel.LetExp");
              }
              catch (ClassNotFoundException e)
              {
            	  throw new NoClassDefFoundError(e.getMessage());
              }
              letExpCache = letExpClass;
          }
          entry = new CreationToolEntry("LetExp",
                  "Creates a LetExpression",
                  new ModelCreationFactory(letExpClass),
                  null, null);
          exps.add(entry);
	}

}

/*
 * Builds, in code, a schema record that describes the element types a schema is made of, including
 * the schema element itself, and writes Java accessor classes from it. generate creates one root
 * schema EO, then block by block creates an element, appends it to the root's elements loop, sets
 * its API name and appends its field definitions. Two field EOs, the label field and the API name
 * field, are built once up front and appended to several elements. main calls generate and hands
 * the result to DAOGenerator.
 */
package leigh.eo.schema.dao;

import java.io.File;
import java.io.FileNotFoundException;

import leigh.eo.EO;
import leigh.eo.EODataType;
import leigh.eo.schema.DAOGenerator;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.util.UniversalJob;

/**
 * Elements defining the structure of other elements.
 * Apotheosis describes itself.
 */
public final class Apotheosis {

    private final static MechaLogger logger = MechaLoggerFactory.getLogger( Apotheosis.class );

    /**
     * Returns the root schema EO, whose elements loop follows the order of the blocks below: Text
     * first and ValidatorNotEmpty last.
     */
    public static EO generate () {

        // Base Schema EO
        EO schema = SchemaUtil.create( SchemaUtil.API_KEY );

        // Fields to use later
        EO labelField = SchemaUtil.createLabelField();
        // Created once, and this same EO instance is appended to Element, Field, Loop, Procedure
        // and Schema below, just as labelField is appended to Field, Loop, FixedChoice, Procedure
        // and Schema.
        EO apiNameField = FieldUtil.create( ElementElementDAO.KEY_APINAME, "API Name", EODataType.string );

        // Text element
        {
            // This label is set on the root schema, not on the Text element built next.
            SchemaElementDAO.appendLabel( schema, TextUtil.defaultLabel( "Record Schema" ) );
            EO label = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( label );
            ElementElementDAO.setApiName( label, "leigh.esp.eo.schema.Text" );
            ElementElementDAO.getFields( label ).add( FieldUtil.create( "locale", "Locale", EODataType.locale ) );
            ElementElementDAO.getFields( label ).add( FieldUtil.create( "text", "Text" ) );
        }

        // Element element
        {
            EO element = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( element );
            ElementElementDAO.setApiName( element, ElementUtil.API_NAME );
            ElementElementDAO.getFields( element ).add( apiNameField );
            // Element gets only an API name and a fields loop, and unlike Field, Loop, Procedure
            // and Schema it has no label field.
            ElementElementDAO.getFields( element ).add( LoopUtil.create( ElementElementDAO.KEY_FIELDS, "Fields" ) );
        }

        // Field element
        {
            EO field = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( field );
            ElementElementDAO.setApiName( field, FieldUtil.API_NAME );
            ElementElementDAO.getFields( field ).add( apiNameField );
            ElementElementDAO.getFields( field ).add( labelField );
            ElementElementDAO.getFields( field ).add( FieldUtil.create( FieldElementDAO.KEY_TYPE, "Type" ) );
            ElementElementDAO.getFields( field ).add( FieldUtil.create( FieldElementDAO.KEY_ISCASEINSENSITIVE, "Case Insensitive", EODataType.bool ) );
            ElementElementDAO.getFields( field ).add( FieldUtil.create( FieldElementDAO.KEY_ISHIDDEN, "Hidden", EODataType.bool ) );
            ElementElementDAO.getFields( field ).add( FieldUtil.create( FieldElementDAO.KEY_ISPROTECTED, "Protected", EODataType.bool ) );
            ElementElementDAO.getFields( field ).add( LoopUtil.create( FieldElementDAO.KEY_FIXEDCHOICES, "Fixed Choices" ) );
            ElementElementDAO.getFields( field ).add( LoopUtil.create( FieldElementDAO.KEY_VALIDATORS, "Validators" ) );
            ElementElementDAO.getFields( field ).add( FieldUtil.create( FieldElementDAO.KEY_HELP, "Help Text" ) );
            ElementElementDAO.getFields( field ).add( FieldUtil.create( FieldElementDAO.KEY_DEFAULTVALUE, "Default Value" ) );
        }

        // Loop element
        {
            EO loop = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( loop );
            ElementElementDAO.setApiName( loop, LoopUtil.API_NAME );
            ElementElementDAO.getFields( loop ).add( apiNameField );
            ElementElementDAO.getFields( loop ).add( labelField );
            // This is the only loop here built with the three-argument LoopUtil.create, which
            // passes the AcceptType element's API name as its single accept type.
            ElementElementDAO.getFields( loop ).add( LoopUtil.create( LoopElementDAO.KEY_ACCEPTTYPES, "Accept Types", new String[] { AcceptTypeElementDAO.API_TYPE } ) );
        }

        // AcceptType
        {
            EO acceptType = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( acceptType );
            ElementElementDAO.setApiName( acceptType, AcceptTypeElementDAO.API_TYPE );
            // createNotNull also appends a ValidatorNotEmpty EO to this field's validators, and
            // the element describing that validator is declared in the last block.
            ElementElementDAO.getFields( acceptType ).add( FieldUtil.createNotNull( AcceptTypeElementDAO.KEY_ELEMENTAPINAME, "Element API Name" ) );
        }

        // FixedChoice
        {
            EO fixedChoice = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( fixedChoice );
            ElementElementDAO.setApiName( fixedChoice, FixedChoiceElementDAO.API_TYPE );
            // Passing EODataType.string gives the same type that the two-argument create would
            // set.
            ElementElementDAO.getFields( fixedChoice ).add( FieldUtil.create( FixedChoiceElementDAO.KEY_VALUE, "Value", EODataType.string ) );
            ElementElementDAO.getFields( fixedChoice ).add( labelField );
        }

        // Custom procedures
        {
            // Procedure
            {
                EO customProc = ElementElementDAO.create();
                SchemaElementDAO.getElements( schema ).add( customProc );
                ElementElementDAO.setApiName( customProc, "Procedure" );
                ElementElementDAO.getFields( customProc ).add( apiNameField );
                ElementElementDAO.getFields( customProc ).add( labelField );
                // Engine and script both use createNotNull, so each one gets its own not-empty
                // validator.
                ElementElementDAO.getFields( customProc ).add( FieldUtil.createNotNull( "engine", "Script Engine" ) );
                ElementElementDAO.getFields( customProc ).add( FieldUtil.createNotNull( "script", "Code" ) );
            }
        }

        // Schema element
        {
            EO element = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( element );
            // Uses SchemaUtil.API_KEY, the same name passed to SchemaUtil.create for the root, so
            // the schema describes its own root record.
            ElementElementDAO.setApiName( element, SchemaUtil.API_KEY );
            ElementElementDAO.getFields( element ).add( apiNameField );
            ElementElementDAO.getFields( element ).add( labelField );
            // These loops are created without accept types, like the Fields, Fixed Choices and
            // Validators loops.
            ElementElementDAO.getFields( element ).add( LoopUtil.create( "elements", "Elements" ) );
            ElementElementDAO.getFields( element ).add( LoopUtil.create( "procedures", "Custom Procedures" ) );
        }

        // ValidatorNotEmpty
        {
            EO notEmptyValidator = ElementElementDAO.create();
            SchemaElementDAO.getElements( schema ).add( notEmptyValidator );
            // This element gets only an API name, and its fields loop is left empty.
            ElementElementDAO.setApiName( notEmptyValidator, "leigh.esp.eo.schema.ValidatorNotEmpty" );
        }

        return schema;
    }

    public static void main ( String... args ) throws FileNotFoundException {
        UniversalJob.banner( logger, "Apotheosis mk3", "2014 Example Author" );

        EO schema = generate();
        // The relative path resolves against the process working directory, so main must run from
        // the directory that contains leigh-eo-schema.
        DAOGenerator gen = new DAOGenerator( new File( "leigh-eo-schema/src/main/java" ) );
        // Java sources are generated into package org.leigh.eo.schema under that directory.
        gen.generateJava( "org.leigh.eo.schema", schema );
        logger.info( "Generated schema: {}", schema );
    }

}

/*
 * Supplies instances of the report driver and its nested table, column, filter-type and
 * format-type classes for JAXB, which finds these factory methods through the XmlRegistry
 * annotation.
 */
package br.com.selsario.reportbuilder;

import java.io.IOException;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    
    /**
     * Hands back the instance from getInstance instead of a new object, which is why this method
     * may throw IOException.
     */
    public ReportBuilderDriver createReportBuilderDriver() throws IOException {
        return ReportBuilderDriver.getInstance();
    }

    public ReportBuilderDriver.DefaultFilterTypes createDefaultFilterTypes() {
        return new ReportBuilderDriver.DefaultFilterTypes();
    }

    public ReportBuilderDriver.Tables createTables() {
        return new ReportBuilderDriver.Tables();
    }

    public ReportBuilderDriver.Tables.Table createTable() {
        return new ReportBuilderDriver.Tables.Table();
    }

    public ReportBuilderDriver.Tables.Table.Column createColumns() {
        return new ReportBuilderDriver.Tables.Table.Column();
    }

    public ReportBuilderDriver.defaultFormatTypes createDefaultFormat() {
        return new ReportBuilderDriver.defaultFormatTypes();
    }
    
}

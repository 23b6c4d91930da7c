/*
 * JAXB model of the report-builder XML configuration, whose root element is report-config, plus a
 * lazily loaded shared copy of it. getInstance reads the classpath resource report-builder.xml as
 * ISO-8859-1 text. It unmarshals that text through Apoio.unmarshal and caches the result in the
 * static field report. The root holds default filter types, format lists grouped by data type, and
 * groups of tables whose columns carry labels, formats and filter lists. getTable searches that
 * cached instance whatever object it is called on, so getInstance must run before it.
 */
package br.com.selsario.reportbuilder;

import br.com.selsario.eutil.Apoio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the three child lists when the object is written back to XML.
 */
@XmlRootElement(name = "report-config")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportBuilderDriver", propOrder = {"defaultFilterTypes", "formatTypes", "tables"})
public class ReportBuilderDriver implements Serializable {

    // Shared instance set only by getInstance; getTable reads this field rather than the
    // receiver's own lists.
    private static ReportBuilderDriver report = null;
    // Marked required, so the schema JAXB derives from this class requires at least one
    // default-filter-types element.
    @XmlElement(name = "default-filter-types", required = true)
    protected List<DefaultFilterTypes> defaultFilterTypes;
    // The element name mixes a hyphen and an underscore, and XML documents must use exactly this
    // spelling.
    @XmlElement(name = "default-format_types")
    private List<defaultFormatTypes> formatTypes;
    @XmlElement(name = "tables")
    protected List<Tables> tables;

    // Each default-filter-types element holds its repeated type children as plain strings.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"types"})
    public static class DefaultFilterTypes {

        @XmlElement(name = "type")
        protected List<String> types;

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }

    // Groups FormatTypes entries, one per repeated type element.
    public static class defaultFormatTypes {

        @XmlElement(name = "type")
        protected List<FormatTypes> defaultFormatTypes;

        /**
         * Binds one data type, named by its name attribute, to the list of its format child
         * values.
         */
        public static class FormatTypes {

            @XmlElement(name = "format")
            private List<String> tiposFormato;
            @XmlAttribute(name = "name")
            private String nomeTipoDado;

            public List<String> getTiposFormatos() {
                return tiposFormato;
            }

            public void setTiposFormatos(List<String> tipos) {
                tiposFormato = tipos;
            }

            public String getTipoDado() {
                return nomeTipoDado;
            }

            public void setTipoDado(String tipo) {
                this.nomeTipoDado = tipo;
            }
        }

        /**
         * Creates an empty list on first read so callers can add entries without a null check; the
         * returned list is the field itself.
         */
        public List<FormatTypes> getFormatTypes() {
            if (defaultFormatTypes == null) {
                defaultFormatTypes = new ArrayList();
            }
            return defaultFormatTypes;
        }

        public void setFormatTypes(List<FormatTypes> formatTypes) {
            this.defaultFormatTypes = formatTypes;
        }
    }

    public List<defaultFormatTypes> getFormatTypes() {
        return formatTypes;
    }

    public void setFormatTypes(List<defaultFormatTypes> formatTypes) {
        this.formatTypes = formatTypes;
    }

    // One tables element; the root's tables list can hold several of these groups, and getTable
    // walks all of them.
    public static class Tables {

        @XmlElement(name = "table")
        protected List<Table> table;

        /**
         * Each table element gives name, label, modulo and permissao as attributes and its columns
         * as child elements.
         */
        public static class Table {

            @XmlElement(name = "column")
            protected List<Column> columnsTable;
            @XmlAttribute(name = "name")
            private String nomeTable;
            @XmlAttribute(name = "label")
            private String labelTable;
            @XmlAttribute(name = "modulo")
            private String moduloTable;
            @XmlAttribute(name = "permissao")
            private String permissaoTable;

            /**
             * Column of a configured table: name, label and format attributes plus two string
             * lists.
             */
            public static class Column {

                @XmlAttribute(name = "name")
                protected String nomeColumn;
                @XmlAttribute(name = "label")
                private String labelColumn;
                @XmlAttribute(name = "format")
                private String formatColumn;

                public String getNome() {
                    return nomeColumn;
                }

                public void setNome(String nome) {
                    this.nomeColumn = nome;
                }

                public String getLabel() {
                    return labelColumn;
                }

                public void setLabel(String label) {
                    this.labelColumn = label;
                }

                public String getFormat() {
                    return formatColumn;
                }

                public void setFormat(String format) {
                    this.formatColumn = format;
                }

                /**
                 * Bound to filter child elements and starts as an empty list, so the getter
                 * returns null only after a null is passed to the setter.
                 */
                @XmlElement(name = "filter")
                private List<String> filterDefaultColumn = new ArrayList();

                public List<String> getFilterDefault() {
                    return filterDefaultColumn;
                }

                public void setFilterDefault(List<String> filterDefault) {
                    this.filterDefaultColumn = filterDefault;

                }

                /**
                 * Bound to filter-default child elements, so filter-default values come back from
                 * getFilterObrigatorio, while filter values come back from getFilterDefault.
                 */
                @XmlElement(name = "filter-default")
                private List<String> filtroObrigatorio = new ArrayList();

                public List<String> getFilterObrigatorio() {
                    return filtroObrigatorio;
                }

                public void setFilterObrigatorio(List<String> filterObrigatorio) {
                    this.filtroObrigatorio = filterObrigatorio;

                }
            }

            public List<Column> getColumns() {
                return this.columnsTable;
            }

            public void setColumns(List<Column> columnsTable) {
                this.columnsTable = columnsTable;
            }

            public String getNome() {
                return nomeTable;
            }

            public void setNome(String nome) {
                this.nomeTable = nome;
            }

            public String getLabel() {
                return labelTable;
            }

            public void setLabel(String label) {
                this.labelTable = label;
            }

            public String getModulo() {
                return moduloTable;
            }

            public void setModulo(String modulo) {
                this.moduloTable = modulo;
            }

            public String getPermissao() {
                return permissaoTable;
            }

            public void setPermissao(String permissao) {
                this.permissaoTable = permissao;
            }
        }

        public List<Table> getTables() {
            return this.table;
        }

        public void setTables(List<Table> tables) {
            this.table = tables;
        }
    }

    public List<Tables> getTables() {
        return this.tables;
    }

    public void setTables(List<Tables> tables) {
        this.tables = tables;
    }

    public List<DefaultFilterTypes> getDefaultFilterTypes() {
        return this.defaultFilterTypes;
    }

    public void setDefaultFilterTypes(List<DefaultFilterTypes> defaultFilterTypes) {
        this.defaultFilterTypes = defaultFilterTypes;
    }

    // Finds a table by its name attribute across every tables group of the loaded instance.
    // Returns the first match, or null when none matches. getInstance must have loaded first, and
    // nome must not be null once any table exists.
    public Tables.Table getTable(String nome) {
        for (Tables tables : report.getTables()) {
            for (Tables.Table table : tables.table) {
                if (nome.equals(table.getNome())) {
                    return table;
                }
            }
        }
        return null;
    }

    // Synchronized, so threads that call it together during the first load share one read and one
    // unmarshal.
    public static synchronized ReportBuilderDriver getInstance() throws IOException {
        if (report == null) {

            InputStreamReader isr = null;
            BufferedReader buffer = null;

            try {
                StringBuilder xml = new StringBuilder();

                // Prints the class loader to standard output each time the file is loaded.
                System.out.println("SOUT =  " + ReportBuilderDriver.class.getClassLoader());
                // If the resource is absent the stream is null, the reader constructor throws
                // NullPointerException, and report stays null. ISO-8859-1 maps each byte to
                // exactly one char.
                isr = new InputStreamReader(ReportBuilderDriver.class.getClassLoader().getResourceAsStream("report-builder.xml"), "ISO-8859-1");
                buffer = new BufferedReader(isr);

                String content;
                // readLine drops line terminators, so each line gets a plain newline back; CRLF
                // files therefore reach the unmarshaller with LF line endings.
                while ((content = buffer.readLine()) != null) {
                    xml.append(content).append('\n');
                }

                // report is set only once unmarshalling succeeds, so a failed read is tried again.
                report = (ReportBuilderDriver) Apoio.unmarshal(new ReportBuilderDriver(), xml.toString());
            } finally {
                // buffer wraps isr, so both close calls reach the same underlying stream.
                if (isr != null) {
                    isr.close();
                }
                if (buffer != null) {
                    buffer.close();
                }
            }

        }
        // Later calls return the cached object without reading the file again.
        return report;
    }
}

/*
 * Loads report-builder.xml from the classpath and combines it with JDBC metadata to produce Table,
 * Column and Operator lists for the report builder. Every public lookup reparses the XML through
 * getXMLDocument; nothing is cached between calls. Column Java types come from one
 * getColumnTypeLista query per table, and blank formats are filled from default format entries.
 * One getColumnList overload reads columns from the XML. The other reads them from the
 * ReportBuilderDriver model, whose default formats come from the driver instead of the XML.
 */
package br.com.selsario.util;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.excessoes.ExcecaoConexao;
import br.com.selsario.exception.TableMetadataException;
import br.com.selsario.reportbuilder.ReportBuilderDriver;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A single-constant enum, so callers share INSTANCE and hold no per-instance state.
 */
public enum TableMetadata {

    INSTANCE;

    private Document getXMLDocument() throws TableMetadataException {
        try {
            // If the resource is absent, is is null and DocumentBuilder.parse throws
            // IllegalArgumentException, which is not one of the caught types.
            InputStream is = TableMetadata.class.getClassLoader().getResourceAsStream("report-builder.xml");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // impede a resolução de entidades externas
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            return db.parse(is);
        } catch (ParserConfigurationException ex) {
            throw new TableMetadataException("Não foi possível ler os metadados.", ex);
        } catch (SAXException ex) {
            throw new TableMetadataException("Não foi possível ler os metadados.", ex);
        } catch (IOException ex) {
            throw new TableMetadataException("Não foi possível ler os metadados.", ex);
        }
    }

    /**
     * Retorna todas tabelas descritas nos metadados (xml).
     */
    public List<Element> getTableElements() throws TableMetadataException {
        List<Element> tableElements = new ArrayList<Element>();
        Document doc = getXMLDocument();
        Element root = doc.getDocumentElement();
        // getElementsByTagName searches all descendants in document order, not only direct
        // children of the root.
        NodeList tables = root.getElementsByTagName("table");

        for (int i = 0; i < tables.getLength(); i++) {
            Element table = (Element) tables.item(i);
            tableElements.add(table);
        }

        return tableElements;
    }

    /**
     * Retorna todas colunas descritas nos metadados (xml) para a tabela informada.
     */
    public List<Element> getColumnElements(String tableName) throws TableMetadataException {
        List<Element> columnElements = new ArrayList<Element>();

        List<Element> tableElements = getTableElements();
        for (Element table : tableElements) {
            // The first table whose name matches wins. An unknown name falls through and returns
            // the empty list.
            if (table.getAttribute("name").equals(tableName)) {
                NodeList columns = table.getElementsByTagName("column");
                for (int i = 0; i < columns.getLength(); i++) {
                    Element column = (Element) columns.item(i);
                    columnElements.add(column);
                }
                return columnElements;
            }
        }

        return columnElements;
    } 

    /**
     * Retorna as tabelas do módulo informado cuja permissão tenha nível maior que zero.
     */
    public List<Table> getTableList(String moduloSelecionado, Hashtable<String, String> permissoes) throws TableMetadataException {
        List<Table> tableList = new ArrayList<Table>();

        List<Element> tableElements = getTableElements();
        
        for (Element table : tableElements) {
        	// contains is a substring test, so a modulo value "fin,rh" matches "rh", and an empty
        	// selection matches every table.
        	if(table.getAttribute("modulo").contains(moduloSelecionado)) { 
	            String name = table.getAttribute("name");
	            String label = table.getAttribute("label");
	            String permissao = table.getAttribute("permissao");
	            // A permission key absent from permissoes passes null to Apoio.parseInt. A table
	            // is listed only when the parsed level is above zero.
	            int nivelPermissao = Apoio.parseInt(permissoes.get(permissao));
	            
	            if(nivelPermissao > 0)
	            	tableList.add(new Table(name, label, permissao));
        	}
        }

        return tableList;
    }

    /**
     * Builds one name list such as "id, nome" and fetches all types in one query, then builds one
     * Column per XML column. A blank format attribute is replaced by the XML default for the type.
     * Failures inside the building loop are wrapped in TableMetadataException, while failures from
     * the type query propagate as declared.
     */
    public List<Column> getColumnList(String tableName, Connection connection) throws TableMetadataException, SQLException, ExcecaoConexao, IOException {
        List<Column> columnList = new ArrayList<Column>();
        List<Element> columnElements = getColumnElements(tableName);
        
        String listaColunas="";
        for (Element column : columnElements) {
        	// The ", " separator must match the split in getColumnTypeLista, or names and types
        	// fall out of step.
        	listaColunas = listaColunas + (listaColunas.equals("") ? "" : ", ") + column.getAttribute("name");
        }
        HashMap<String, String> listaTypes = JDBCColumnUtil.getColumnTypeLista(tableName, listaColunas);

        try {
        for (Element column : columnElements) {
            String cName = column.getAttribute("name");
            String cLabel = column.getAttribute("label");
            String cFormato = column.getAttribute("format");
            // Null when the query returned no column under this name; the default format lookup
            // then finds no match and returns "".
            String className = listaTypes.get(cName);

            if (cFormato == null || cFormato.trim().equals("")) {
            	cFormato = getDefaultFormatTypes(className);
            }
         
            columnList.add(new Column(cName, cLabel, className, cFormato));
        }

        return columnList;
			
		} catch (Exception ex) {
			throw new TableMetadataException("Não foi possível recuperar as colunas", ex);
		}
    }

    
    /**
     * Same pairing of names and types as the other overload. Here the columns and their defaults
     * come from the ReportBuilderDriver model, and exceptions are not wrapped.
     */
    public List<Column> getColumnList(ReportBuilderDriver.Tables.Table table) throws TableMetadataException, SQLException, IOException, ExcecaoConexao {
    	
        List<Column> columnList = new ArrayList<Column>();
        
        ReportBuilderDriver report = ReportBuilderDriver.getInstance();
        
        List<ReportBuilderDriver.Tables.Table.Column> colunas = table.getColumns();
        HashMap<String, String> listaTypes = null;
        String listaColunas="";
        for (ReportBuilderDriver.Tables.Table.Column coluna : table.getColumns()) {
        	listaColunas = listaColunas + (listaColunas.equals("") ? "" : ", ") + coluna.getNome();
        }
        listaTypes = JDBCColumnUtil.getColumnTypeLista(table.getNome(), listaColunas);
        
        for (ReportBuilderDriver.Tables.Table.Column coluna : colunas) {
        	
        	String colunaNome = coluna.getNome();
        	String colunaLabel = coluna.getLabel();
        	String colunaFormat = coluna.getFormat();
        	String className = listaTypes.get(colunaNome);
        	boolean colunaFiltroObrigatorio = false;
        	
        	if (colunaFormat == null || colunaFormat.trim().equals("")) {
            	
        		// The nested loops keep overwriting colunaFormat, so the result is the last format
        		// of the last matching type across all groups. With no match, the format stays
        		// blank.
        		for (ReportBuilderDriver.defaultFormatTypes format : report.getFormatTypes()) {
					
        				for (ReportBuilderDriver.defaultFormatTypes.FormatTypes types : format.getFormatTypes()) {
        					
        					if(types.getTipoDado().equals(className)) {
        							
        						for(String formatoDefault : types.getTiposFormatos()) {
        							
        							colunaFormat = formatoDefault;
        							
        						}
        						
        					}
        				}
					
				}
            }
            
            // The column is marked as requiring a filter when it has any entry in
            // getFilterObrigatorio.
            if(coluna.getFilterObrigatorio().size() > 0) colunaFiltroObrigatorio = true;
            
            columnList.add(new Column(colunaNome, colunaLabel, className, colunaFormat, colunaFiltroObrigatorio));
            
        }
            
		return columnList;
	}

/**
 * Always returns false, whatever the metadata holds.
 */
public boolean isFilterDefault() {
	return false;
	
}
    
    /**
     * Retorna os filtros padrões definidos para o tipo de dado informado.
     */
    public List<Operator> getDefaultFilterTypes(String className) throws TableMetadataException {
        // Searches every default-filter-types group and returns the filters of the first type
        // whose name equals className. The result is empty when no type matches.
        List<Operator> defaultFilterTypes = new ArrayList<Operator>();
        
        Document doc = getXMLDocument();
        Element root = doc.getDocumentElement();
        NodeList filterTypesGroup = root.getElementsByTagName("default-filter-types");

        for (int i = 0; i < filterTypesGroup.getLength(); i++) {
            Element filterType = (Element) filterTypesGroup.item(i);
            NodeList filterTypes = filterType.getElementsByTagName("type");
            
            for (int j = 0; j < filterTypes.getLength(); j++) {
                Element type = (Element) filterTypes.item(j);

                if (type.getAttribute("name").equals(className)) {
                    NodeList filterList = type.getElementsByTagName("filter");
                    for (int x = 0; x < filterList.getLength(); x++) {
                        Element filter = (Element) filterList.item(x);
                        // valueOf throws IllegalArgumentException for text that names no Operator
                        // constant; it is not wrapped.
                        Operator operator = Operator.valueOf(filter.getTextContent().trim());
                        defaultFilterTypes.add(operator);
                    }
                    return defaultFilterTypes;
                }
            }
        }

        return defaultFilterTypes;
    }
    
    /**
     * Returns the last format text of the first type whose name equals className, or "" when none
     * matches. The tag name is matched literally, including its underscore.
     */
    public String getDefaultFormatTypes(String className) throws TableMetadataException {
        String defaultFormat = "";
        
        Document doc = getXMLDocument();
        Element root = doc.getDocumentElement();
        NodeList formatTypesGroup = root.getElementsByTagName("default-format_types");

        for (int i = 0; i < formatTypesGroup.getLength(); i++) {
            Element formatType = (Element) formatTypesGroup.item(i);
            NodeList formatTypes = formatType.getElementsByTagName("type");
            
            for (int j = 0; j < formatTypes.getLength(); j++) {
                Element type = (Element) formatTypes.item(j);

                if (type.getAttribute("name").equals(className)) {
                    NodeList formatList = type.getElementsByTagName("format");
                    for (int x = 0; x < formatList.getLength(); x++) {
                        Element format = (Element) formatList.item(x);
                        defaultFormat = format.getTextContent().trim();
                    }
                    return defaultFormat;
                }
            }
        }

        return defaultFormat;
    }

    /**
     * Collects the operators for a column from its filter children. With no children, the type's
     * default filters are used, and IN plus NOT_IN when the type has none.
     */
    public List<Operator> getOperators(String tableName, String columnName, String columnType) throws TableMetadataException {
        List<Operator> operators = new ArrayList<Operator>();
        
        List<Element> columnElements = getColumnElements(tableName);
        for (Element column : columnElements) {
            if (column.getAttribute("name").equals(columnName)) {
                NodeList filters = column.getElementsByTagName("filter");
                if (filters.getLength() == 0) {
                    // filtro padrão
                    operators = getDefaultFilterTypes(columnType);
                    if (operators.isEmpty()) {
                        operators.add(Operator.IN);
                        operators.add(Operator.NOT_IN);
                    }
                    // Moves on to the next column element, so another element with the same name
                    // can still add to or replace the list.
                    continue;
                }

                for (int i = 0; i < filters.getLength(); i++) {
                    Element filter = (Element) filters.item(i);
                    Operator operator = Operator.valueOf(filter.getTextContent().trim());
                    operators.add(operator);
                }
            }
        }

        return operators;
    }
}

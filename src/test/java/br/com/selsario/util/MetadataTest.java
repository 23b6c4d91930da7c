/*
 * Checks table metadata read from configuration through ReportBuilderDriver and TableMetadata, and
 * column types and values read from the database through JDBCColumnUtil. The configuration is
 * expected to declare exactly the tables usuario and veiculo, where veiculo has four columns and
 * the first requires an IN filter.
 */
package br.com.selsario.util;

import static org.junit.jupiter.api.Assertions.*;

import br.com.selsario.eutil.Conexao;
import br.com.selsario.reportbuilder.ReportBuilderDriver;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class MetadataTest {

    @Test
    void job17LeAConfiguracao() throws Exception {
        ReportBuilderDriver.Tables.Table veiculo = ReportBuilderDriver.getInstance().getTable("veiculo");
        assertEquals("Veiculos gwFrota cadveiculo", veiculo.getLabel() + " " + veiculo.getModulo() + " " + veiculo.getPermissao());
        assertEquals(List.of("IN"), veiculo.getColumns().get(0).getFilterObrigatorio());
        assertEquals(4, veiculo.getColumns().size());
        // An unknown table name gives null rather than an exception.
        assertNull(ReportBuilderDriver.getInstance().getTable("nenhuma"));

        List<String> tabelas = new ArrayList<>();
        for (Element tabela : TableMetadata.INSTANCE.getTableElements()) {
            tabelas.add(tabela.getAttribute("name"));
        }
        // Table elements come back in configuration order.
        assertEquals(List.of("usuario", "veiculo"), tabelas);
        assertEquals(5, TableMetadata.INSTANCE.getColumnElements("usuario").size());
        // Lookups for an unknown table or for a type without defaults give an empty list, or an
        // empty string for formats, never null.
        assertTrue(TableMetadata.INSTANCE.getColumnElements("nenhuma").isEmpty());
        assertEquals(List.of(Operator.BETWEEN, Operator.IN), TableMetadata.INSTANCE.getDefaultFilterTypes("java.sql.Date"));
        assertTrue(TableMetadata.INSTANCE.getDefaultFilterTypes("java.lang.Integer").isEmpty());
        assertEquals("#,##0.00", TableMetadata.INSTANCE.getDefaultFormatTypes("java.math.BigDecimal"));
        assertEquals("", TableMetadata.INSTANCE.getDefaultFormatTypes("java.lang.String"));
    }

    @Test
    void job20LeTiposDasColunasNoBanco() throws Exception {
        try (Connection con = Conexao.getConnection()) {
            assertEquals("java.sql.Date", JDBCColumnUtil.getColumnType("usuario", "admissao", con));
            // The map keeps database column order, from placa through data_compra, as its toString
            // shows.
            assertEquals("{placa=java.lang.String, modelo=java.lang.String, valor=java.math.BigDecimal, data_compra=java.sql.Date}",
                    JDBCColumnUtil.getColumnMetadata("veiculo", con).toString());
        }
    }

    @Test
    void colunasEValoresPorConexao() throws Exception {
        try (Connection con = Conexao.getConnection()) {
            List<String> colunas = new ArrayList<>();
            for (Column c : TableMetadata.INSTANCE.getColumnList("veiculo", con)) {
                colunas.add(c.getName() + " " + c.getType() + " " + c.getFormatoCampo());
            }
            // When columns are built from a connection, String columns get an empty format,
            // BigDecimal gets #,##0.00 and Date gets dd/MM/yyyy.
            assertEquals(List.of("placa java.lang.String ", "modelo java.lang.String ", "valor java.math.BigDecimal #,##0.00",
                    "data_compra java.sql.Date dd/MM/yyyy"), colunas);
            // Distinct modelo values in sorted order.
            assertEquals(List.of("Caminhao", "Van"), JDBCColumnUtil.getColumnValues("veiculo", "modelo", con));
        }
    }
}

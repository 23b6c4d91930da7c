/*
 * Unit tests, without a database, of the SQL fragments each Operator builds from a Column and
 * arguments, and of how ReportBuilder checks its inputs and renders its SELECT. Operator constants
 * are shared enum state, so the case-sensitivity test restores its flag in finally to keep the
 * plain LIKE output the other tests expect.
 */
package br.com.selsario.util;

import static org.junit.jupiter.api.Assertions.*;

import br.com.selsario.reportbuilder.ReportBuilder;

import java.util.List;

import org.junit.jupiter.api.Test;

class OperatorTest {

    private final Column valor = new Column("valor", "Valor", "java.math.BigDecimal");
    private final Column data = new Column("data_compra", "Compra", "java.sql.Date");
    private final Column nome = new Column("nome", "Nome", "java.lang.String");

    @Test
    void betweenComUmaOuAsDuasPontasVazias() {
        // Arguments are quoted even for numbers. A blank end, including whitespace only, is
        // dropped: a blank lower end gives <= upper, a blank upper end gives >= lower, and both
        // blank give no clause.
        assertEquals("valor BETWEEN '1' AND '9'", Operator.BETWEEN.getSQLClause(valor, "1", "9"));
        assertEquals("valor <= '9'", Operator.BETWEEN.getSQLClause(valor, " ", "9"));
        assertEquals("valor >= '1'", Operator.BETWEEN.getSQLClause(valor, "1", ""));
        assertEquals("", Operator.BETWEEN.getSQLClause(valor, "", " "));
    }

    @Test
    void dataVaziaNaoFiltraEAspasSaoEscapadas() {
        for (Operator op : List.of(Operator.IN, Operator.NOT_IN, Operator.ALL_PARTS, Operator.ONLY_START, Operator.ONLY_END)) {
            // On a Date column a blank argument yields no clause for each of these operators, but
            // on a String column IN with an empty argument still yields IN ('').
            assertEquals("", op.getSQLClause(data, " "), op.name());
        }
        assertEquals("nome IN ('')", Operator.IN.getSQLClause(nome, ""));
        // Single quotes inside arguments are doubled, so O'Neil becomes 'O''Neil'.
        assertEquals("nome IN ('O''Neil', 'Ana')", Operator.IN.getSQLClause(nome, "O'Neil", "Ana"));
        assertEquals("nome NOT IN ('a''b')", Operator.NOT_IN.getSQLClause(nome, "a'b"));
        assertEquals("nome LIKE 'O''N%'", Operator.ONLY_START.getSQLClause(nome, "O'N"));
        assertEquals("nome LIKE '%eil'", Operator.ONLY_END.getSQLClause(nome, "eil"));
        // MAIOR_QUE and MENOR_QUE compare inclusively, with >= and <=.
        assertEquals("nome >= 'O''Neil'", Operator.MAIOR_QUE.getSQLClause(nome, "O'Neil"));
        assertEquals("nome <= 'O''Neil'", Operator.MENOR_QUE.getSQLClause(nome, "O'Neil"));
    }

    @Test
    void caseSensitiveLigadoEDesligado() {
        assertEquals("nome LIKE '%an%'", Operator.ALL_PARTS.getSQLClause(nome, "an"));
        // Setting the flag on ALL_PARTS also changes ONLY_START's output below, so the flag is not
        // confined to that one constant.
        Operator.ALL_PARTS.setIsCaseSensitive(true);
        try {
            // In this mode both the column and the pattern are wrapped in UPPER.
            assertEquals("UPPER(nome) LIKE UPPER('%an%')", Operator.ALL_PARTS.getSQLClause(nome, "an"));
            assertEquals("UPPER(nome) LIKE UPPER('an%')", Operator.ONLY_START.getSQLClause(nome, "an"));
        } finally {
            Operator.ALL_PARTS.setIsCaseSensitive(false);
        }
        assertEquals("nome LIKE '%an'", Operator.ONLY_END.getSQLClause(nome, "an"));
    }

    @Test
    void reportBuilderExigeTabelaTituloEColuna() {
        Table tabela = new Table("veiculo");
        List<Column> colunas = List.of(valor);
        // A null table, an empty title and an empty column list are each rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ReportBuilder("t", null, colunas, List.of(), List.of()));
        assertThrows(IllegalArgumentException.class, () -> new ReportBuilder("", tabela, colunas, List.of(), List.of()));
        assertThrows(IllegalArgumentException.class, () -> new ReportBuilder("t", tabela, List.of(), List.of(), List.of()));
    }

    @Test
    void sqlOrdenaColunasEOrdensEOmiteFiltroVazio() {
        valor.setOrdemColuna(2);
        data.setOrdemColuna(1);
        Filter vazio = new Filter(data);
        vazio.setOperator(Operator.BETWEEN);
        vazio.setArguments("", "");
        Filter semOperador = new Filter(nome);
        Filter preco = new Filter(valor);
        preco.setOperator(Operator.MAIOR_QUE);
        preco.setArguments("100");
        Order segunda = new Order();
        segunda.setOrdem(2);
        segunda.setColunaNome("valor");
        segunda.setOrientacao("desc");
        Order primeira = new Order();
        primeira.setOrdem(1);
        primeira.setColunaNome("data_compra");
        primeira.setOrientacao("asc");

        ReportBuilder report = new ReportBuilder("t", new Table("veiculo"), List.of(valor, data),
                List.of(vazio, semOperador, preco), List.of(segunda, primeira));
        // Columns follow ordemColuna (data_compra 1 before valor 2) and orders follow ordem
        // (primeira before segunda), regardless of list order. The BETWEEN filter with both ends
        // empty and the filter without an operator add nothing, leaving only valor >= '100'. Order
        // terms are joined by a comma with no space.
        assertEquals("SELECT data_compra as \"data_compra\", valor as \"valor\" FROM veiculo WHERE 1=1  AND valor >= '100' "
                + " order by data_compra asc,valor desc  ", report.toString());
    }
}

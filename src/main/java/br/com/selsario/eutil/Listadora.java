/*
 * Builds and runs the SELECT for a listing. The caller fills the field list and extra filters
 * through the builders that getCampos and getFiltrosAdicionais return, and may set a table alias.
 * getConsulta then joins these with the Consulta's filters, ORDER BY field and row limit. Only the
 * limit is bound as a parameter; every other part is spliced into the SQL as text.
 */
package br.com.selsario.eutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Monta e executa o SELECT de uma listagem: os campos da tabela (com apelido) sob os filtros da
 * {@link Consulta} e os próprios, ordenado pelo campo da consulta e limitado ao seu limite.
 */
public class Listadora {

    private static final Logger LOG = LogManager.getLogger(Listadora.class);

    private final Consulta consulta;
    private final String tabela;
    private final Connection con;
    private String apelidoTabela = "";
    private final StringBuilder campos = new StringBuilder();
    private final StringBuilder filtrosAdicionais = new StringBuilder();
    private boolean debug = false;

    public Listadora(Consulta consulta, String tabela, Connection con) {
        this.consulta = consulta;
        this.tabela = tabela;
        this.con = con;
    }

    public void setApelidoTabela(String apelidoTabela) {
        this.apelidoTabela = apelidoTabela;
    }

    public StringBuilder getCampos() {
        return campos;
    }

    public StringBuilder getFiltrosAdicionais() {
        return filtrosAdicionais;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public ResultSet getConsulta() throws SQLException {
        // WHERE 1=1 lets every filter text start with AND; Consulta's toString supplies its own
        // filters, or an empty string when it has none.
        StringBuilder sql = new StringBuilder("SELECT ").append(campos)
                .append(" FROM ").append(tabela).append(' ').append(apelidoTabela)
                .append(" WHERE 1=1 ").append(consulta).append(filtrosAdicionais);
        if (consulta.campoConsulta != null) {
            sql.append(" ORDER BY ").append(consulta.campoConsulta);
        }
        // A limit of 0 or less adds no LIMIT, so the check is repeated below to bind the
        // placeholder only when it was added.
        if (consulta.limiteResultados > 0) {
            sql.append(" LIMIT ?");
        }
        if (debug) {
            LOG.info(sql);
        }
        PreparedStatement prepSt = con.prepareStatement(sql.toString());
        if (consulta.limiteResultados > 0) {
            prepSt.setInt(1, consulta.limiteResultados);
        }
        // The statement is left open, so the caller takes ownership of it through the returned
        // ResultSet.
        return prepSt.executeQuery();
    }
}

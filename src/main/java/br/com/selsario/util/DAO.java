/*
 * Base for data-access objects that share one JDBC connection with auto-commit off. Statements
 * made through prepareStatement are recorded, and the latest one serves execute and executeQuery.
 * rollBack marks the object as failed. fecharConexao then closes the statement, the result set and
 * the connection, committing first only if no rollback was recorded. When keepAlive is true,
 * rollBack and fecharConexao skip their work, leaving the connection to its owner.
 */
package br.com.selsario.util;

import br.com.selsario.eutil.Conexao;
import br.com.selsario.exception.ExcecaoConexao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class DAO {

    public Connection con = null;
    /**
     * When true, rollBack and fecharConexao do nothing, so commit, rollback and closing are left
     * to whoever supplied the connection.
     */
    public boolean keepAlive = false;
    /**
     * Cleared by rollBack; fecharConexao commits only while it is still true.
     */
    protected boolean isNoError = true;
    protected int index;
    protected StringBuilder sql = new StringBuilder();
    /**
     * Most recent statement from prepareStatement; the no-argument execute and executeQuery run
     * it, and a NullPointerException follows if none was prepared.
     */
    public PreparedStatement prepSt = null;
    /**
     * Every statement prepared here, in order; created on the first prepareStatement call.
     */
    Collection<PreparedStatement> prepSts = null;
    protected ResultSet rs = null;

    public DAO(Connection con, boolean keepAlive) throws ExcecaoConexao, IOException {

        try {
            this.con = con;
            this.keepAlive = keepAlive;
            // Turning auto-commit off groups all statements into one transaction until commit. A
            // failure here is only printed, and the object is still built.
            this.con.setAutoCommit(false);
        } catch (SQLException ex) {
            System.out.println("Atenção ERRO:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * The caller keeps ownership of the connection, because keepAlive is forced to true.
     */
    public DAO(Connection con) throws ExcecaoConexao, IOException {

        try {
            this.con = con;
            this.keepAlive = true;
            this.con.setAutoCommit(false);
        } catch (SQLException ex) {
            System.out.println("Atenção ERRO:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * If Conexao.getConnection throws, the error is logged and thrown as ExcecaoConexao.
     */
    public DAO() throws br.com.selsario.eutil.excessoes.ExcecaoConexao {

        try {
            this.keepAlive = false;
            // The no-argument form opens its own connection and closes it in fecharConexao.
            this.con = Conexao.getConnection();
            this.con.setAutoCommit(false);
        } catch (SQLException ex) {
            System.out.println("Atenção ERRO:" + ex.getMessage());
            ex.printStackTrace();
            throw new br.com.selsario.eutil.excessoes.ExcecaoConexao(ex.getMessage());
        } catch (IOException ex) {
            System.out.println("Atenção ERRO:" + ex.getMessage());
            ex.printStackTrace();
            throw new br.com.selsario.eutil.excessoes.ExcecaoConexao(ex.getMessage());
        }
    }

    protected PreparedStatement prepareStatement(String sql) throws SQLException {

        if (this.prepSts == null) {
            this.prepSts = new ArrayList<PreparedStatement>();
        }

        // Replaces prepSt; earlier statements remain in prepSts and stay open.
        prepSt = this.con.prepareStatement(sql);

        this.prepSts.add(prepSt);

        return prepSt;
    }

    public void execute() throws SQLException {
        this.prepSt.execute();

    }

    public void execute(PreparedStatement prepSt) throws SQLException {
        prepSt.execute();
    }

    public ResultSet executeQuery() throws SQLException {
        return this.prepSt.executeQuery();
    }

    /**
     * Auto-commit is switched back on after committing, so later statements on this connection
     * commit one by one.
     */
    public void commit() throws SQLException {
        this.con.commit();
        this.con.setAutoCommit(true);
    }

    /**
     * With keepAlive true, nothing happens and the exception is not printed. Otherwise ex must not
     * be null, since its stack trace is printed even when prepSt is null.
     */
    public void rollBack(PreparedStatement prepSt, Exception ex) throws SQLException {

        if (!keepAlive) {
            this.con.rollback();
            this.isNoError = false;

            if (prepSt != null) {
                System.out.println(prepSt.toString());
                System.out.println(ex.getMessage());
            }

            ex.printStackTrace();
        }
    }

    /**
     * Requires at least one prepareStatement call first, since prepSts starts null. It joins each
     * statement's toString and closes the statements still open.
     */
    private String getSql() throws SQLException {

        StringBuilder sql = new StringBuilder();

        for (PreparedStatement prepStFor : prepSts) {

            sql.append(prepStFor.toString());
            if (!prepStFor.isClosed()) {
                prepStFor.close();
            }
        }

        return sql.toString();
    }

    public Connection getCon() {
       return this.con;
    }

    public boolean fecharConexao() {

        boolean isFechou = false;

        try {

            // Closes the latest statement, then the result set, then commits and closes the
            // connection; with keepAlive true the method returns false.
            if (!keepAlive) {

                if (prepSt != null && !prepSt.isClosed()) {
                    prepSt.close();
                }
                if (rs != null && !rs.isClosed()) {
                    rs.close();
                }
                if (!con.isClosed()) {

                    if (this.isNoError) {
                        this.commit();
                    }

                    con.close();
                    isFechou = true;
                }
            }

        } catch (SQLException ex) {
            // This message is printed for any SQLException raised while closing or committing.
            System.out.println("Atenção, conexão já fechada");
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        
        return isFechou;
    }

    /**
     * Static helper that ignores keepAlive and accepts null; it closes without committing, and
     * errors are only printed.
     */
    public static void fecharConexao(Connection con) {

        try {
            if (con != null && !con.isClosed()) {
                con.close();
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
        }
    }
}

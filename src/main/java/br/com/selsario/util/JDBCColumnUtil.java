/*
 * Reads column values and column Java type names from the database through JDBC. getColumnValues
 * returns the distinct values of one column. The other methods run a SELECT only to read its
 * ResultSetMetaData, mapping columns to the class names the driver reports. Table and column names
 * are formatted straight into the SQL text, not bound as parameters, so they must already be valid
 * identifiers. getColumnTypeLista opens and closes its own connection through Conexao. The other
 * methods use the caller's connection and close only their statement.
 */
package br.com.selsario.util;

import br.com.selsario.eutil.Conexao;
import br.com.selsario.exception.ExcecaoConexao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("static-access")
public class JDBCColumnUtil extends DAO {
	/**
	 * Hands the given connection to DAO's constructor; the static helpers below never use this
	 * instance.
	 */
	public JDBCColumnUtil(Connection con) throws ExcecaoConexao, IOException {
		super(con);
        
    }
	
	public JDBCColumnUtil() throws br.com.selsario.eutil.excessoes.ExcecaoConexao {
	}
	
	/**
	 * Used only to log the SQL built by getColumnTypeLista at debug level.
	 */
	private static final Logger LOG = LogManager.getLogger(JDBCColumnUtil.class);

    /**
     * Returns the distinct non-null values of the column, sorted ascending and read as strings; an
     * empty table gives an empty list.
     */
    public static List<String> getColumnValues(String tableName, String columnName, Connection conn)
                                               throws SQLException {
        List<String> result = new ArrayList<>();
        String sql = String.format("SELECT DISTINCT %s FROM %s WHERE %s IS NOT NULL ORDER BY %s ASC",
                                   columnName, tableName, columnName, columnName);
        PreparedStatement pstm = conn.prepareStatement(sql);
        ResultSet rs = pstm.executeQuery();
        while (rs.next()) {
            result.add(rs.getString(1));
        }
        // Closing the statement also closes its result set under JDBC rules; the caller's
        // connection stays open.
        pstm.close();
        return result;
    }

    /**
     * Retorna tipo da coluna a partir da consulta no banco de dados.
     * <p>
     * Caso não seja possível recuperar o tipo de dado da coluna, null será retornado.
     */
    public static String getColumnType(String tableName, String columnName, Connection conn)
                                       throws SQLException {
        // Stays null when the query yields no columns, which is the documented null result.
        String columnType = null;
        String sql = String.format("SELECT %s FROM %s", columnName, tableName);
        PreparedStatement pstm = conn.prepareStatement(sql);
        ResultSet rs = pstm.executeQuery();
        ResultSetMetaData rsmd = rs.getMetaData();
        int columnCount = rsmd.getColumnCount();
        
        // Each pass overwrites columnType, so with a list such as "a, b" the result is the class
        // of b, the last column.
        for (int i = 1; i <= columnCount; i++) {
            columnType = rsmd.getColumnClassName(i);
        }
        pstm.close();
        return columnType;
    }
    
    /**
     * Expects columnName as names joined by ", ", e.g. "id, nome", and maps each name to the class
     * of the result column in the same position.
     */
    public static HashMap<String, String> getColumnTypeLista(String tableName, String columnName)
            throws SQLException, br.com.selsario.eutil.excessoes.ExcecaoConexao, IOException {
    
Connection con = null;
String sql ="";
try {
    
    String columnType = null;
    
    HashMap<String, String> mapColunas = new HashMap<>();
	con = Conexao.getConnection();
	// Only the shape of the result is needed; the metadata is available even when the offset skips
	// every row.
	sql = String.format("SELECT %s FROM %s offset 1 limit 1", columnName, tableName);
	
	if(LOG.isDebugEnabled()) LOG.debug("SQL de types = "+sql);

	PreparedStatement pstm = con.prepareStatement(sql);
    ResultSet rs = pstm.executeQuery();
    ResultSetMetaData rsmd = rs.getMetaData();
    int columnCount = rsmd.getColumnCount();
    
    for (int i = 1; i <= columnCount; i++) {
        columnType = rsmd.getColumnClassName(i);
        // Column i pairs with token i-1 of the split. A list joined by a bare comma, such as
        // "a,b", gives one token, so the second pass throws ArrayIndexOutOfBoundsException. A
        // repeated name keeps the class of its last occurrence.
        mapColunas.put(columnName.split(", ")[i-1], columnType);
    }
    return mapColunas;

    }finally {
    	// Runs on both the normal return and an exception, so the connection opened above is
    	// handed back either way.
    	fecharConexao(con) ;
	}

}
    /**
     * Retorna dados dos metadados das colunas na forma de um <code>Map</code> contendo o nome da coluna e seu respectivo tipo de dado.
     */
    public static Map<String, String> getColumnMetadata(String tableName, Connection conn)
                                                        throws SQLException {
        // A LinkedHashMap keeps the keys in the column order the driver reports.
        Map<String, String> columnTypeMap = new LinkedHashMap<>();
        // One row at most is fetched, since only the metadata of SELECT * is read.
        String sql = String.format("SELECT * FROM %s offset 0 limit 1", tableName);
        PreparedStatement pstm = conn.prepareStatement(sql);
        ResultSet rs = pstm.executeQuery();
        ResultSetMetaData rsmd = rs.getMetaData();
        
        int columnCount = rsmd.getColumnCount();        
        for (int i = 1; i <= columnCount; i++) {
            columnTypeMap.put(rsmd.getColumnName(i), rsmd.getColumnClassName(i));
        }
        pstm.close();
        
        return columnTypeMap;
    }
	
}

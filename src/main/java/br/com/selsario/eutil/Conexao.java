/*
 * Reads url, user and password from conexao.properties on the classpath and opens a JDBC
 * connection with them through DriverManager. Each call reloads the file and returns a new
 * connection, which the caller must close.
 */
package br.com.selsario.eutil;

import br.com.selsario.eutil.excessoes.ExcecaoConexao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Abre conexões com o banco de dados configurado em conexao.properties (url, user, password).
 */
public class Conexao {

    public static Connection getConnection() throws ExcecaoConexao, IOException, SQLException {
        Properties config = new Properties();
        try (InputStream is = Conexao.class.getClassLoader().getResourceAsStream("conexao.properties")) {
            // getResourceAsStream returns null for a missing resource, so it is reported as
            // ExcecaoConexao before load is called.
            if (is == null) {
                throw new ExcecaoConexao("conexao.properties não encontrado no classpath.");
            }
            config.load(is);
        }
        return DriverManager.getConnection(config.getProperty("url"), config.getProperty("user"), config.getProperty("password"));
    }
}

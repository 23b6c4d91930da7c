package br.com.selsario.eutil;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Funções de apoio: datas, números e XML.
 */
public class Apoio {

    /**
     * A data como dd/MM/yyyy; texto vazio para uma data nula.
     */
    public static String getFormatData(Date data) {
        return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(data);
    }

    /**
     * 0 quando o texto é nulo, vazio ou não é um número.
     */
    public static int parseInt(String valor) {
        try {
            return Integer.parseInt(valor.trim());
        } catch (NullPointerException | NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Lê o XML para a classe do objeto informado e devolve o resultado.
     */
    public static Object unmarshal(Object objeto, String xml) throws IOException {
        try {
            return JAXBContext.newInstance(objeto.getClass()).createUnmarshaller().unmarshal(new StringReader(xml));
        } catch (JAXBException ex) {
            throw new IOException("Não foi possível ler o XML.", ex);
        }
    }
}

package br.com.selsario.eutil;

/**
 * Parâmetros de uma listagem: campo de ordenação, filtros SQL adicionais e limite de linhas.
 */
public class Consulta {

    String campoConsulta;
    StringBuilder filtrosAdicionais;
    int limiteResultados;

    public void setCampoConsulta(String campoConsulta) {
        this.campoConsulta = campoConsulta;
    }

    public void setFiltrosAdicionais(StringBuilder filtrosAdicionais) {
        this.filtrosAdicionais = filtrosAdicionais;
    }

    public void setLimiteResultados(int limiteResultados) {
        this.limiteResultados = limiteResultados;
    }

    /**
     * Os filtros adicionais, para serem anexados ao WHERE de uma consulta.
     */
    @Override
    public String toString() {
        return filtrosAdicionais == null ? "" : filtrosAdicionais.toString();
    }
}

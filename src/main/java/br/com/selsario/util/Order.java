package br.com.selsario.util;

/**
 * Representa o nome de coluna usado em um order by de SQL.
 *
 */
public class Order implements Comparable<Order> {
    private int idOrdem;
    private int idRelatorio;
    private int ordem;
    private String orientacao;
    private String colunaNome;
    private String colunaDescricao;

    /**
     * @return the idOrdem
     */
    public int getIdOrdem() {
        return idOrdem;
    }

    /**
     * @param idOrdem the idOrdem to set
     */
    public void setIdOrdem(int idOrdem) {
        this.idOrdem = idOrdem;
    }

    /**
     * @return the idRelatorio
     */
    public int getIdRelatorio() {
        return idRelatorio;
    }

    /**
     * @param idRelatorio the idRelatorio to set
     */
    public void setIdRelatorio(int idRelatorio) {
        this.idRelatorio = idRelatorio;
    }

    /**
     * @return the ordem
     */
    public int getOrdem() {
        return ordem;
    }

    /**
     * @param ordem the ordem to set
     */
    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    /**
     * @return the orientacao
     */
    public String getOrientacao() {
        return orientacao;
    }

    /**
     * @param orientacao the orientacao to set
     */
    public void setOrientacao(String orientacao) {
        this.orientacao = orientacao;
    }

    /**
     * @return the colunaNome
     */
    public String getColunaNome() {
        return colunaNome;
    }

    /**
     * @param colunaNome the colunaNome to set
     */
    public void setColunaNome(String colunaNome) {
        this.colunaNome = colunaNome;
    }

    /**
     * @return the colunaDescricao
     */
    public String getColunaDescricao() {
        return colunaDescricao;
    }

    /**
     * @param colunaDescricao the colunaDescricao to set
     */
    public void setColunaDescricao(String colunaDescricao) {
        this.colunaDescricao = colunaDescricao;
    }
    @Override
	public int compareTo(Order order) {
		if(getOrdem() > order.getOrdem() ){
			return 1;
		}else if(getOrdem() < order.getOrdem()){
			return -1;
		}else{
			return 0;
		}
	}
    
}

/*
 * Scheduled task that carries what a report-builder e-mail job needs: file name, path, agenda id,
 * a deletion flag and the report builder. montarParams writes the name, path and report id into
 * the map it receives, under NOME_ARQUIVO, CAMINHO and ID_RELATORIO.
 */
package br.com.selsario.reportbuilder;

import br.com.selsario.eutil.agendamentotarefas.TarefaAgendada;

import java.util.HashMap;
import java.util.Map;

public class TarefaAgendadaReportBuilder extends TarefaAgendada {

    int idAgenda = 0;
    String caminho = "";
    String nomeArquivo = "";
    ReportBuilder reportBuilder = null;
    boolean deletarCron = false;

    public TarefaAgendadaReportBuilder(ReportBuilder reportBuilder) {
        // The task is named after the report builder's simple class name and placed in the fixed
        // group enviarEmailsReportBuilder.
        super(reportBuilder.getClass().getSimpleName(), "enviarEmailsReportBuilder");
        this.reportBuilder = reportBuilder;
    }

    /**
     * Leaves reportBuilder null, so the getter later supplies a fresh ReportBuilder.
     */
    public TarefaAgendadaReportBuilder(String nome, String grupo) {
        super(nome, grupo);
    }

    @Override
    protected void montarParams(Map<String, Object> map) {

        if (map == null) {
            map = new HashMap<String, Object>();
        }

        map.put("NOME_ARQUIVO", getNomeArquivo());
        map.put("CAMINHO", getCaminho());
        // Reads the id through getReportBuilder, which never returns null.
        map.put("ID_RELATORIO", getReportBuilder().getId());
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Creates and keeps a new ReportBuilder when none was set, so the same object is returned on
     * later calls.
     */
    public ReportBuilder getReportBuilder() {

        if (reportBuilder == null) {
            reportBuilder = new ReportBuilder();
        }

        return reportBuilder;
    }

    public void setReportBuilder(ReportBuilder reportBuilder) {
        this.reportBuilder = reportBuilder;
    }

    public int getIdAgenda() {
        return idAgenda;
    }

    public void setIdAgenda(int idAgenda) {
        this.idAgenda = idAgenda;
    }

    public String getCaminho() {
        return caminho;
    }

    public void setCaminho(String caminho) {
        this.caminho = caminho;
    }

    public boolean isDeletarCron() {
        return deletarCron;
    }

    public void setDeletarCron(boolean deletarCron) {
        this.deletarCron = deletarCron;
    }
}

/*
 * Holds the common data of a cron-scheduled task: a name and group fixed at construction, plus a
 * mutable id, cron expression and job class path. Subclasses implement montarParams to put the
 * task's own parameters into a map the caller supplies.
 */
package br.com.selsario.eutil.agendamentotarefas;

import java.util.Map;

/**
 * Tarefa agendada por expressão cron: o job em caminhoClassJob recebe os parâmetros de montarParams.
 */
public abstract class TarefaAgendada {

    private int id;
    private final String nome;
    private final String grupo;
    private String cronExpression;
    private String caminhoClassJob;

    public TarefaAgendada(String nome, String grupo) {
        this.nome = nome;
        this.grupo = grupo;
    }

    /**
     * Entries are added to the caller's map rather than returned, so the caller decides which map
     * receives them.
     */
    protected abstract void montarParams(Map<String, Object> map);

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public String getCaminhoClassJob() {
        return caminhoClassJob;
    }

    public void setCaminhoClassJob(String caminhoClassJob) {
        this.caminhoClassJob = caminhoClassJob;
    }
}

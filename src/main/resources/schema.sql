-- Tabelas do ReportBuilder (PostgreSQL). Pode ser executado mais de uma vez.
CREATE TABLE IF NOT EXISTS report_builder_relatorio (
    id serial PRIMARY KEY,
    nome_relatorio varchar(255) NOT NULL,
    nome_visao varchar(255) NOT NULL,
    descricao_visao varchar(255),
    sistema_tipo_relatorio integer,
    rotina_relatorio integer,
    modulo_relatorio varchar(60),
    created_by integer,
    created_at date,
    updated_by integer,
    updated_at date,
    is_enviar_relatorio_automatico_email boolean NOT NULL DEFAULT false,
    mail_remetente_id integer,
    mail_destinatario text,
    mail_cc text,
    mail_assunto text,
    mail_mensagem text
);

CREATE TABLE IF NOT EXISTS report_builder_coluna (
    id serial PRIMARY KEY,
    relatorio_id integer NOT NULL,
    nome_coluna varchar(255) NOT NULL,
    descricao_coluna varchar(255),
    tipo_coluna varchar(255),
    is_filtro boolean NOT NULL DEFAULT false,
    ordem_colunas integer,
    is_filtro_obrigatorio boolean NOT NULL DEFAULT false,
    is_totalizador boolean NOT NULL DEFAULT false,
    padrao_tipo_consulta varchar(60),
    padrao_valor_consulta text,
    is_alteravel_consulta boolean NOT NULL DEFAULT false,
    padrao_case_sensitive_consulta boolean NOT NULL DEFAULT false,
    padrao_tipo_valor_data_consulta varchar(60)
);

CREATE TABLE IF NOT EXISTS report_builder_ordenacao (
    id serial PRIMARY KEY,
    relatorio_id integer NOT NULL,
    ordenacao integer,
    orientacao varchar(4),
    label_coluna varchar(255),
    descricao_coluna varchar(255)
);

CREATE TABLE IF NOT EXISTS tarefa_agendada (
    id serial PRIMARY KEY,
    nome varchar(255),
    grupo varchar(255),
    cron_expressao varchar(120),
    caminho_job varchar(255)
);

CREATE TABLE IF NOT EXISTS tarefa_agendada_enviar_email_relatorio (
    id serial PRIMARY KEY,
    nome_arquivo_relatorio varchar(255),
    report_builder_relatorio_id integer NOT NULL,
    tarefa_agendada_id integer NOT NULL
);

-- Stand-in for the host application's own tables (its users and the views its reports read); not part of the library.
DROP TABLE IF EXISTS usuario;
CREATE TABLE usuario (
    idusuario integer PRIMARY KEY,
    nome varchar(80) NOT NULL,
    admissao date,
    salario numeric(12,2),
    ativo boolean
);
INSERT INTO usuario VALUES
    (1, 'Ana Lima', '2020-03-01', 1234.50, true),
    (2, 'Bruno Dantas', '2021-07-15', NULL, false),
    (3, 'Carla Souza', NULL, 980.00, NULL);

DROP TABLE IF EXISTS veiculo;
CREATE TABLE veiculo (
    placa varchar(8) PRIMARY KEY,
    modelo varchar(40),
    valor numeric(12,2),
    data_compra date
);
INSERT INTO veiculo VALUES
    ('ABC1D23', 'Caminhao', 250000.00, '2019-05-10'),
    ('XYZ9K87', 'Van', NULL, '2022-11-30'),
    ('JKL4M56', NULL, 88000.00, NULL);

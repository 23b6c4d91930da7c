#!/bin/bash
# Run as root: installs PostgreSQL 15 if missing, starts it, creates the role and database of
# conexao.properties and loads the schema and the host stand-in (stubs/host.sql). Safe to rerun.
set -euo pipefail
cd "$(dirname "$0")"
props=src/main/resources/conexao.properties
url=$(sed -n 's/^url=//p' $props); user=$(sed -n 's/^user=//p' $props); password=$(sed -n 's/^password=//p' $props)
db=${url##*/}
if [ ! -x /usr/lib/postgresql/15/bin/postgres ]; then
    apt-get update && apt-get install -y postgresql
fi
pg_lsclusters -h | grep -q '^15 *main .* online' || pg_ctlcluster 15 main start
as_postgres() { runuser -u postgres -- psql -qtA -v ON_ERROR_STOP=1 "$@"; }
[ "$(as_postgres -c "SELECT 1 FROM pg_roles WHERE rolname = '$user'")" = 1 ] ||
    as_postgres -c "CREATE ROLE $user LOGIN PASSWORD '$password'"
[ "$(as_postgres -c "SELECT 1 FROM pg_database WHERE datname = '$db'")" = 1 ] ||
    as_postgres -c "CREATE DATABASE $db OWNER $user"
PGPASSWORD=$password PGOPTIONS="-c client_min_messages=warning" psql -q -v ON_ERROR_STOP=1 -h localhost -U "$user" -d "$db" \
    -f src/main/resources/schema.sql -f stubs/host.sql

-- Tables read by puppetlabs.rbac.shiro-utils and written by puppetlabs.activity.postgres.
-- Groups are subjects too: groupings links a user (ruid) to a group (gid).
CREATE TABLE subjects (
  id serial PRIMARY KEY,
  login text UNIQUE NOT NULL,
  password text,
  is_revoked boolean NOT NULL DEFAULT false
);

CREATE TABLE groupings (
  ruid integer REFERENCES subjects (id),
  gid integer REFERENCES subjects (id),
  PRIMARY KEY (ruid, gid)
);

CREATE TABLE roles (
  id serial PRIMARY KEY,
  display_name text UNIQUE NOT NULL
);

CREATE TABLE subject_roles (
  sid integer REFERENCES subjects (id),
  rid integer REFERENCES roles (id),
  PRIMARY KEY (sid, rid)
);

CREATE TABLE permissions (
  id serial PRIMARY KEY,
  object_type text NOT NULL,
  action text NOT NULL,
  instance text NOT NULL
);

CREATE TABLE roles_permissions (
  rid integer REFERENCES roles (id),
  pid integer REFERENCES permissions (id),
  PRIMARY KEY (rid, pid)
);

-- One row per reported bundle: who did it and when it was stored.
CREATE TABLE events_commits (
  id serial PRIMARY KEY,
  subject_type text,
  subject_id integer,
  subject_name text,
  stored timestamp with time zone NOT NULL DEFAULT now()
);

-- One row per event of a commit: the object it touched and what happened.
CREATE TABLE events (
  id serial PRIMARY KEY,
  commit_id integer NOT NULL REFERENCES events_commits (id),
  object_type text,
  object_id integer,
  object_name text,
  message text
);

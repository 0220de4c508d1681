;; Test helpers: a fresh schema in the rbac_test database that .ci/run creates, the program booted
;; from conf/bootstrap.cfg, HTTP requests with cookies, and client certificates for https.
(ns puppetlabs.rbac.test-utils
  (:require [clojure.java.io :as io]
            [clojure.java.jdbc :as jdbc]
            [puppetlabs.ssl-utils.core :as ssl]
            [puppetlabs.trapperkeeper.app :as app]
            [puppetlabs.trapperkeeper.bootstrap :as bootstrap]
            [puppetlabs.trapperkeeper.core :as tk])
  (:import (java.net CookieManager URI)
           (java.net.http HttpClient HttpRequest HttpRequest$BodyPublishers HttpResponse$BodyHandlers)
           (java.util Date)
           (org.apache.shiro.authc.credential DefaultPasswordService)))

(def db {:subprotocol "postgresql"
         :subname "//localhost:5432/rbac_test"
         :user "rbac"
         :password "rbac"})

;; The :rbac map is what rbac-service reads at init.
(def config {:webserver {:port 18080}
             :rbac {:database db :session-timeout 60000}})

(defn reset-db!
  []
  ;; CASCADE drops every table and its rows, so schema.sql rebuilds all tables from nothing before
  ;; each test.
  (jdbc/db-do-commands db ["DROP SCHEMA public CASCADE" "CREATE SCHEMA public"])
  (jdbc/execute! db [(slurp (io/resource "puppetlabs/rbac/schema.sql"))]))

(defn add-subject!
  "Adds a subject with a hashed password (none when nil) and returns its id."
  [login password]
  ;; some->> keeps a nil password nil, so the subject has no stored password; otherwise it is
  ;; stored hashed. The first row of insert!'s result holds the generated id.
  (-> (jdbc/insert! db :subjects {:login login
                                  :password (some->> password (.encryptPassword (DefaultPasswordService.)))})
      first
      :id))

(defmacro with-app
  "Boots the services in conf/bootstrap.cfg with `config`, binds the app to `app-sym` and stops it
  after `body`."
  [[app-sym config] & body]
  `(let [~app-sym (tk/boot-services-with-config
                    (bootstrap/parse-bootstrap-config! "conf/bootstrap.cfg") ~config)]
     ;; Stopping in finally shuts the app down even when the body throws, freeing its ports for the
     ;; next test.
     (try ~@body (finally (app/stop ~app-sym)))))

(defn http-client
  [& [ssl-context]]
  (-> (HttpClient/newBuilder)
      ;; Each client gets its own CookieManager, so sessions are never shared between clients.
      (.cookieHandler (CookieManager.))
      (cond-> ssl-context (.sslContext ssl-context))
      .build))

(defn http
  "Sends a GET, or a POST of `form` when given, and returns {:status :body}."
  [client url & [form]]
  (let [request (-> (HttpRequest/newBuilder (URI. url))
                    ;; With a form the request becomes a urlencoded POST; without one, the
                    ;; builder's default GET is sent.
                    (cond-> form (-> (.header "Content-Type" "application/x-www-form-urlencoded")
                                     (.POST (HttpRequest$BodyPublishers/ofString form))))
                    .build)
        response (.send client request (HttpResponse$BodyHandlers/ofString))]
    {:status (.statusCode response) :body (.body response)}))

(defn write-certs!
  "Writes under `dir` a CA, a certificate for localhost and one per client CN, as PEM files
  named <name>.pem and <name>.key."
  [dir & client-cns]
  (let [ca-keys (ssl/generate-key-pair 2048)
        ca-dn (ssl/cn "rbac-test-ca")
        now (Date.)
        later (Date. (+ (.getTime now) 86400000))
        write! (fn [name cert keys]
                 (ssl/cert->pem! cert (io/file dir (str name ".pem")))
                 (ssl/key->pem! (.getPrivate keys) (io/file dir (str name ".key"))))]
    ;; The CA is self-signed with serial 1 and is marked as a CA by its basic constraints so it can
    ;; sign the rest.
    (write! "ca" (ssl/sign-certificate ca-dn (.getPrivate ca-keys) 1 now later ca-dn (.getPublic ca-keys)
                                 [(ssl/basic-constraints-for-ca)])
            ca-keys)
    ;; Serials count up from 2. For "trusted-client" and "other-client", localhost gets 2,
    ;; trusted-client 3 and other-client 4. Each is signed by the CA key and uses its name as CN.
    (doseq [[serial name] (map vector (iterate inc 2) (cons "localhost" client-cns))]
      (let [keys (ssl/generate-key-pair 2048)]
        (write! name (ssl/sign-certificate ca-dn (.getPrivate ca-keys) serial now later
                                           (ssl/cn name) (.getPublic keys))
                keys)))))

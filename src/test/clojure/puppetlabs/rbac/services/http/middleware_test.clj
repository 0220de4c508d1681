;; Drives the example service over real HTTP: a form login whose session cookie authenticates
;; /whoami, a request with no session, a subject revoked after login, and client certificates
;; checked against a whitelist over https. Each test resets the database and boots the whole app
;; with with-app.
(ns puppetlabs.rbac.services.http.middleware-test
  (:require [clojure.java.io :as io]
            [clojure.java.jdbc :as jdbc]
            [clojure.test :refer :all]
            [puppetlabs.rbac.test-utils :as utils :refer [with-app http http-client]]
            [puppetlabs.ssl-utils.core :as ssl])
  (:import (java.nio.file Files)
           (java.nio.file.attribute FileAttribute)))

(use-fixtures :each (fn [f] (utils/reset-db!) (f)))

;; 18080 is the :webserver port in utils/config.
(def url "http://localhost:18080")

(deftest login-then-protected-route
  (utils/add-subject! "alice" "secret")
  (with-app [app utils/config]
    ;; One client keeps one cookie jar, so the second request carries the session cookie set by the
    ;; login.
    (let [client (http-client)]
      (testing "the login route binds a subject that login! logs in"
        (is (= {:status 200 :body "alice\n"}
               (http client (str url "/login") "login=alice&password=secret"))))
      (testing "the session cookie authenticates the next request"
        (is (= {:status 200 :body "alice\n"} (http client (str url "/whoami"))))))
    (testing "a wrong password does not log in"
      ;; A fresh client, so no cookie from the earlier login is sent.
      (is (= 401 (:status (http (http-client) (str url "/login") "login=alice&password=wrong")))))))

(deftest no-session-is-unauthenticated
  (with-app [app utils/config]
    (let [{:keys [status body]} (http (http-client) (str url "/whoami?page=2"))]
      (is (= 401 status))
      ;; The redirect is expected to keep the query string, as written by wrap-rbac-failures in the
      ;; example service.
      (is (re-find #"redirect: /whoami\?page=2" body)))))

(deftest revoked-subject-is-refused
  (let [id (utils/add-subject! "alice" "secret")]
    (with-app [app utils/config]
      (let [client (http-client)]
        (http client (str url "/login") "login=alice&password=secret")
        ;; Revoking after login, on the same client, checks that an existing session is refused
        ;; with 403.
        (jdbc/update! utils/db :subjects {:is_revoked true} ["id = ?" id])
        (is (= 403 (:status (http client (str url "/whoami")))))))))

(deftest whitelisted-certificate-runs-as-admin
  (utils/add-subject! "admin" nil)
  (let [dir (str (Files/createTempDirectory "rbac-certs" (make-array FileAttribute 0)))
        pem #(str (io/file dir %))
        _ (utils/write-certs! dir "trusted-client" "other-client")
        _ (spit (pem "whitelist") "trusted-client\n")
        config (-> utils/config
                   (assoc-in [:global :certificate-whitelist] (pem "whitelist"))
                   ;; With "want", a client may connect without a certificate; both clients here
                   ;; send one.
                   (update :webserver merge {:ssl-host "localhost"
                                             :ssl-port 18443
                                             :ssl-cert (pem "localhost.pem")
                                             :ssl-key (pem "localhost.key")
                                             :ssl-ca-cert (pem "ca.pem")
                                             :client-auth "want"}))
        whoami-as (fn [cn]
                    (http (http-client (ssl/pems->ssl-context (pem (str cn ".pem"))
                                                              (pem (str cn ".key"))
                                                              (pem "ca.pem")))
                          "https://localhost:18443/whoami"))]
    (with-app [app config]
      (is (= {:status 200 :body "admin\n"} (whoami-as "trusted-client")))
      ;; other-client is signed by the same CA but is not in the whitelist, so it gets 401.
      (is (= 401 (:status (whoami-as "other-client")))))))

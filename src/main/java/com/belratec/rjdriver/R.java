package com.belratec.rjdriver;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f0700ad;
        public static int ic_launcher_foreground = 0x7f0700ae;
        public static int bg_chip_amber = 0x7f07007a;
        public static int bg_chip_success = 0x7f07007e;
        public static int bg_chip_info = 0x7f07007c;
        public static int bg_chip_danger = 0x7f07007b;
        public static int bg_chip_neutral = 0x7f07007d;
        public static int bg_login_header = 0x7f07007f;
        public static int bg_qr_frame = 0x7f070080;
        private drawable() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 0x7f060090;
        private dimen() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0002;
        public static int ic_launcher_foreground = 0x7f0e0001;

        private mipmap() {
        }
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int ic_launcher_background = 0x7f05006b;
        public static int white = 0x7f050323;
        public static int rj_bg = 0x7f050308;
        public static int rj_card = 0x7f050309;
        public static int rj_line = 0x7f05030e;
        public static int rj_muted = 0x7f05030f;
        public static int rj_navy = 0x7f050310;
        public static int rj_navy_dark = 0x7f050311;
        public static int rj_navy_soft = 0x7f050312;
        public static int rj_success = 0x7f050315;
        public static int rj_success_soft = 0x7f050316;
        public static int rj_amber = 0x7f050306;
        public static int rj_amber_soft = 0x7f050307;
        public static int rj_info = 0x7f05030c;
        public static int rj_info_soft = 0x7f05030d;
        public static int rj_danger = 0x7f05030a;
        public static int rj_danger_soft = 0x7f05030b;
        public static int rj_neutral = 0x7f050313;
        public static int rj_neutral_soft = 0x7f050314;

        private color() {
        }
    }

    public static final class id {
        public static int main = 0x7f080122;
        public static int nav_graph = 0x7f08015f;
        public static int action_logout = 0x7f08003f;
        public static int nav_host = 0x7f080160;
        public static int homeFragment = 0x7f0800ef;
        public static int notificacoesFragment = 0x7f080171;
        public static int novaSolicitacaoFragment = 0x7f080175;
        public static int historicoFragment = 0x7f0800ec;

        public static int bottomNav = 0x7f080067;
        public static int txtSubtitulo = 0x7f08023a;
        public static int txtTitulo = 0x7f08023b;
        public static int inputEmailLayout = 0x7f080101;
        public static int inputEmail = 0x7f080100;
        public static int inputSenhaLayout = 0x7f080105;
        public static int inputSenha = 0x7f080104;
        public static int btnEntrar = 0x7f08006d;
        public static int progress = 0x7f08019e;
        public static int swipe = 0x7f0801f6;
        public static int txtOla = 0x7f080234;
        public static int txtStatus = 0x7f080238;
        public static int txtViagem = 0x7f08023e;
        public static int txtCaminhao = 0x7f08022e;
        public static int txtGpsStatus = 0x7f080233;
        public static int btnSair = 0x7f080073;
        public static int badgeNotif = 0x7f08005d;
        public static int txtVazio = 0x7f08023d;
        public static int recycler = 0x7f0801a8;
        public static int txtTituloItem = 0x7f08023c;
        public static int txtStatusItem = 0x7f080239;
        public static int txtDetalheItem = 0x7f080232;
        public static int cardItem = 0x7f080078;
        public static int barTipo = 0x7f08005e;
        public static int scroll = 0x7f0801b7;
        public static int btnCancelar = 0x7f08006c;
        public static int txtResumo = 0x7f080237;
        public static int txtCaminhaoFixo = 0x7f080230;
        public static int txtAviso = 0x7f08022d;
        public static int spinnerTipo = 0x7f0801de;
        public static int inputValor = 0x7f080108;
        public static int layoutKm = 0x7f080112;
        public static int inputKm = 0x7f080102;
        public static int layoutLitros = 0x7f080113;
        public static int inputLitros = 0x7f080103;
        public static int inputDescricao = 0x7f0800ff;
        public static int btnEnviar = 0x7f08006e;
        public static int txtCaminhaoTitulo = 0x7f080231;
        public static int toggleEscopo = 0x7f08021c;
        public static int btnEscopoViagem = 0x7f080070;
        public static int btnEscopoTodas = 0x7f08006f;
        public static int spinnerCaminhao = 0x7f0801dd;
        public static int txtCaminhaoAjuda = 0x7f08022f;
        public static int statusBarSpacer = 0x7f0801f0;
        public static int topBar = 0x7f08021e;
        public static int scrollLogin = 0x7f0801ba;
        public static int spinnerTipoPix = 0x7f0801df;
        public static int radioPixCadastrado = 0x7f0801a2;
        public static int txtPixCadastrado = 0x7f080235;
        public static int radioPixQr = 0x7f0801a5;
        public static int layoutPixQr = 0x7f080115;
        public static int txtQrLido = 0x7f080236;
        public static int btnLerQr = 0x7f080071;
        public static int radioPixOrigem = 0x7f0801a4;
        public static int layoutPixDigitado = 0x7f080114;
        public static int radioPixEstabelecimento = 0x7f0801a3;
        public static int inputChavePix = 0x7f0800fe;
        public static int btnLimparTudo = 0x7f080072;
        public static int previewView = 0x7f08019d;
        public static int overlayTop = 0x7f08018a;
        public static int frameScan = 0x7f0800de;
        public static int overlayBottom = 0x7f080189;
        public static int txtAjuda = 0x7f08022c;
        public static int inputServerLayout = 0x7f080107;
        public static int inputServer = 0x7f080106;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001e;
        public static int activity_login = 0x7f0b001d;
        public static int fragment_home = 0x7f0b0030;
        public static int fragment_lista = 0x7f0b0031;
        public static int item_lista = 0x7f0b0035;
        public static int fragment_nova_solicitacao = 0x7f0b0032;
        public static int activity_atualizar_pix = 0x7f0b001c;
        public static int activity_qr_scan = 0x7f0b001f;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f11001c;

        private string() {
        }
    }

    public static final class menu {
        public static int menu_main = 0x7f0d0001;
        public static int menu_bottom = 0x7f0d0000;

        private menu() {}
    }

    public static final class navigation {
        public static int nav_graph = 0x7f0f0000;

        private navigation() {
        }
    }

    public static final class style {
        public static int Base_Theme_RJDriver = 0x7f120078;
        public static int Theme_RJDriver = 0x7f120276;
        public static int RjDriveChipStatus = 0x7f120145;
        public static int ThemeOverlay_RJDrive_Toolbar = 0x7f1202e9;
        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
        public static int file_paths = 0x7f140002;
        public static int network_security_config = 0x7f140003;

        private xml() {
        }
    }
}
